/*
 * Returns the fixed string "fabric" whenever callers ask for the current platform target.
 */
package architectury_inject_cavein_common_7a71cc09bc3e4e52a2664bd0462d62d8_30ad3c0c430e3533a99b5a00126ddd9398ca93c2151f77b1c0090de89b72abd7caveincommon100devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "fabric";
    }
}
