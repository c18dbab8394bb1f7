// Stand-in for the Flutter embedding: a listener for the Activity's permission results.
package o2;

public interface RequestPermissionsResultListener {
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
