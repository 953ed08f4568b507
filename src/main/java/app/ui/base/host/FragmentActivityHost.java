package app.ui.base.host;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * The host of a screen: activities are started from the fragment, so a result comes back to the fragment's
 * onActivityResult.
 */
public class FragmentActivityHost implements ActivityHost {

    private final Fragment fragment;

    public FragmentActivityHost(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Context getContext() {
        return fragment.requireContext();
    }

    @Override
    public void startActivity(Intent intent) {
        fragment.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent data, int code) {
        fragment.startActivityForResult(data, code);
    }

    @Override
    public Intent getIntent() {
        return fragment.requireActivity().getIntent();
    }
}
