package permission;

import java.util.ArrayList;
import java.util.List;

/**
 * Camera settings shared by the camera views: the flash modes (FlashLightStatus names) that the
 * current camera does not offer, which FlashLightStatus.next() skips when cycling.
 */
public class PermissionFragment {
    /**
     * Static, so one list serves every camera view until entries are removed.
     */
    public static final List<String> excludedFlashStatuses = new ArrayList<>();

    private PermissionFragment() {
    }
}
