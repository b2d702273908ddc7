// Stand-in for the Fragmentation library's SupportFragment (me.yokeyword.fragmentation), which no
// registry serves. Own code written from the app's callers: start/pop as real transactions on the
// support FragmentManager, lazy init on first visibility, and a back-press hook.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

public class SupportFragment extends Fragment {

    private static int sAttachCount;

    /**
     * Grows with every attach, so the activity can tell which visible fragment came last.
     */
    int addOrder;

    private boolean mLazyInitDone;
    private Bundle mSavedInstanceState;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        addOrder = ++sAttachCount;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyInitIfVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            lazyInitIfVisible();
        }
    }

    private void lazyInitIfVisible() {
        if (!mLazyInitDone && isResumed() && !isHidden()) {
            mLazyInitDone = true;
            onLazyInitView(mSavedInstanceState);
        }
    }

    /**
     * Called once, the first time this fragment is resumed while not hidden, or is shown.
     */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    /**
     * Adds toFragment over this one in the same container, hiding this one, on the back stack.
     */
    public void start(SupportFragment toFragment) {
        String tag = toFragment.getClass().getName();
        getFragmentManager().beginTransaction()
                .add(getId(), toFragment, tag)
                .hide(this)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * Pops the last start() off the back stack of this fragment's manager.
     */
    public void pop() {
        getFragmentManager().popBackStack();
    }

    /**
     * Return true to consume the back press; false lets the activity pop or finish.
     */
    public boolean onBackPressedSupport() {
        return false;
    }
}
