/*
 * Declares an empty class with no fields or methods, so instances carry no data.
 */
package com.braralia.admpos.widget.face.event;

public class MerStateResponseEvent {
}
