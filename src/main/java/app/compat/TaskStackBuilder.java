package app.compat;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NavUtils;

import java.util.ArrayList;
import java.util.Iterator;

import androidx.core.content.ContextCompat;

/**
 * Helper for constructing synthetic back stacks for cross-task navigation,
 * built from the parent activity relationships declared in the manifest.
 */
public final class TaskStackBuilder implements Iterable<Intent> {
    /**
     * Order is launch order. Index 0 becomes the root of the new task and the last entry the
     * visible activity.
     */
    public final ArrayList<Intent> intents = new ArrayList<Intent>();
    public final Context context;

    /**
     * @param context Source context
     */
    public TaskStackBuilder(Context context) {
        this.context = context;
    }

    /**
     * Return a new TaskStackBuilder for launching a fresh task stack consisting of a series of
     * activities.
     *
     * @param context The context that will launch the new task stack
     * @return A new TaskStackBuilder
     */
    public static TaskStackBuilder create(Context context) {
        return new TaskStackBuilder(context);
    }

    /**
     * Add a new Intent to the end of the task stack.
     *
     * @param nextIntent the Intent to add to the task stack
     * @return This TaskStackBuilder for method chaining
     */
    public TaskStackBuilder addNextIntent(Intent nextIntent) {
        intents.add(nextIntent);
        return this;
    }

    /**
     * Add the parent Intent of the given Activity together with its parent chain.
     *
     * @param sourceActivity The activity whose parent Intent is added
     * @return This TaskStackBuilder for method chaining
     */
    public TaskStackBuilder addNextIntentWithParentStack(Activity sourceActivity) {
        // An explicit parent from IntentProvider takes precedence. A null result falls back to the
        // manifest metadata.
        Intent target = null;
        if (sourceActivity instanceof TaskStackBuilder.IntentProvider) {
            target = ((TaskStackBuilder.IntentProvider) sourceActivity).getParentIntent();
        }

        if (target == null) {
            target = NavUtils.getParentActivityIntent(sourceActivity);
        }
        // With no parent from either source, nothing is added and the builder is unchanged.
        if (target != null) {
            ComponentName targetComponent = target.getComponent();
            if (targetComponent == null) {
                // An implicit parent intent is resolved to a concrete component so its own parent
                // chain can be looked up.
                targetComponent = target.resolveActivity(context.getPackageManager());
            }

            // Ancestors go in first so the parent intent ends up on top of its chain.
            addParentStack(targetComponent);
            addNextIntent(target);
        }
        return this;
    }

    /**
     * Add the activity parent chain as specified by manifest &lt;meta-data&gt; elements
     * to the task stack builder.
     *
     * @param sourceActivityName The ComponentName of the activity to synthesize a parent stack
     * @return This TaskStackBuilder for method chaining
     */
    public TaskStackBuilder addParentStack(final ComponentName sourceActivityName) {
        // Every ancestor is inserted at this fixed index, so each one lands before the previous,
        // giving root-first order. For example, chain C→B→A with one existing intent yields [x, A,
        // B].
        final int insertAt = intents.size();
        try {
            Intent parent = NavUtils.getParentActivityIntent(context, sourceActivityName);
            while (parent != null) {
                intents.add(insertAt, parent);
                parent = NavUtils.getParentActivityIntent(context, parent.getComponent());
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata");
            // Ancestors already inserted before the failure remain in the list.
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    /**
     * Iterate over the Intents that this TaskStackBuilder will dispatch.
     *
     * @return An iterator over the intents in this builder in the order that they will be started
     */
    @Override
    @Deprecated
    public Iterator<Intent> iterator() {
        // This is a live iterator, so removing through it changes the builder's intents.
        return intents.iterator();
    }

    /**
     * Start the task stack constructed by this builder.
     *
     * @throws IllegalStateException if there are no Intents defined for this builder
     */
    public void startActivities() {
        startActivities(null);
    }

    /**
     * Start the task stack constructed by this builder. The added Intents
     * are copied by this method.
     *
     * @param options Additional options for how the Activity should be started.
     * @throws IllegalStateException if there are no Intents defined for this builder
     */
    public void startActivities(Bundle options) {
        if (intents.isEmpty()) {
            throw new IllegalStateException(
                    "No intents added to TaskStackBuilder; cannot startActivities");
        }

        // The local array shadows the field. Copying the first Intent keeps the added flags off
        // the stored Intent.
        Intent[] intents = this.intents.toArray(new Intent[this.intents.size()]);
        // Flags only the root: it clears any existing task, starts a new one, and puts home behind
        // it.
        intents[0] = new Intent(intents[0]).addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_TASK_ON_HOME);

        // When this reports failure, only the last Intent starts, in a new task, with no parent
        // stack and without options.
        if (!ContextCompat.startActivities(context, intents,
                options)) {
            // Fall back to starting only the top Intent in a new task
            Intent lastIntent = new Intent(intents[intents.length - 1]);
            lastIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(lastIntent);
        }
    }

    /**
     * Supplies the parent Intent of an Activity for
     * {@link #addNextIntentWithParentStack(Activity)}.
     */
    public interface IntentProvider {
        /**
         * @return the parent Intent, or null to use the manifest metadata.
         */
        Intent getParentIntent();
    }
}
