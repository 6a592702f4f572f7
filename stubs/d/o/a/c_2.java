// Stand-in for the minified name of androidx.fragment.app.DialogFragment (fragment 1.3.6): the real
// dialog fragment calls the app's overrides T (onCreateView) and J (onActivityCreated); H, h and
// e0 hold the view, the arguments and the dialog, as the library's own fields do.
package d.o.a;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

public class c_2 extends DialogFragment {
    public View H;
    public Bundle h;
    public android.app.Dialog e0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        e0 = getDialog();
        h = getArguments();
        H = T(inflater, container, savedInstanceState);
        return H;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onActivityCreated(Bundle savedInstanceState) {
        J(savedInstanceState);
    }

    /** onCreateView */
    public View T(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /** onActivityCreated */
    @SuppressWarnings("deprecation")
    public void J(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /** getActivity */
    public final FragmentActivity j() {
        return getActivity();
    }
}
