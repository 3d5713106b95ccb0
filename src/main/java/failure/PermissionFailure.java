package failure;

import com.dorlemex.documentdetector.output.failure.SDKFailure;

/**
 * A document-detector failure because the user denied a permission; it names that permission.
 */
public class PermissionFailure extends SDKFailure {
    public final String permission;

    public PermissionFailure(String permission) {
        super(null);
        this.permission = permission;
    }
}
