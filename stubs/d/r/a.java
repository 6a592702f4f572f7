// Stand-in for the minified name of androidx.lifecycle.AndroidViewModel (lifecycle 2.3.1).
package d.r;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public class a extends AndroidViewModel {
    public a(Application application) {
        super(application);
    }
}
