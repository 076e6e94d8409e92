/*
 * Flash states on and off, with lookup by ordinal and a step that cycles to the next state,
 * skipping names listed in PermissionFragment.excludedFlashStatuses.
 */
package com.braralia.camera;

import permission.PermissionFragment;

public enum FlashLightStatus {
    LIGHT_ON, LIGHT_OFF;

    public static FlashLightStatus fromIndex(int index) {
        return FlashLightStatus.values()[index];
    }

    // Cycles to the following status, skipping excluded ones
    public FlashLightStatus next(){
        FlashLightStatus[] _Status = values();
        // The modulo wraps around, so LIGHT_OFF (ordinal 1) steps to index 0, which is LIGHT_ON.
        int i = (this.ordinal()+1) % _Status.length;
        FlashLightStatus _res = _Status[i];
        if(PermissionFragment.excludedFlashStatuses.contains(_res.name())){
            // Recurses so that several excluded statuses in a row are all skipped.
            _res = _res.next();
        }
        return _res;
    }
}
