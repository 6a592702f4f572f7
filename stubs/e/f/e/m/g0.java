// Stand-in for com.google.firebase.auth.UserProfileChangeRequest under its minified name (Firebase
// Auth is not served).
package e.f.e.m;

public class g0 {

    public final String displayName;
    public final String photoUri;
    public final boolean removeDisplayName;
    public final boolean removePhotoUri;

    public g0(String displayName, String photoUri, boolean removeDisplayName, boolean removePhotoUri) {
        this.displayName = displayName;
        this.photoUri = photoUri;
        this.removeDisplayName = removeDisplayName;
        this.removePhotoUri = removePhotoUri;
    }
}
