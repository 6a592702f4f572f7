// Stand-in for the minified name of
// com.google.android.material.bottomsheet.BottomSheetDialogFragment (material 1.4.0): the real
// fragment calls the app's overrides T (onCreateView) and N (onAttach); the other minified members
// are handed on to the real fragment.
package e.f.b.c.o;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class c_2 extends BottomSheetDialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return T(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        N(context);
    }

    /** onCreateView */
    public View T(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /** onAttach */
    public void N(Context context) {
        super.onAttach(context);
    }

    /** startActivity */
    public void D0(Intent intent) {
        startActivity(intent);
    }

    /** show(manager, tag) */
    public void I0(androidx.fragment.app.FragmentManager manager, String tag) {
        show(manager, tag);
    }

    /** getContext */
    public Context o() {
        return getContext();
    }

    /** getResources */
    public Resources z() {
        return getResources();
    }
}
