package org.telegram.ui.Components;

import android.widget.Toast;

import org.telegram.ui.ActionBar.BaseFragment;

/** Stand-in for the host messenger's BulletinFactory: a short message at the bottom of a screen. */
public class BulletinFactory {
    /** A bulletin waiting to be shown. */
    public static class Bulletin {
        private final Toast toast;

        Bulletin(Toast toast) {
            this.toast = toast;
        }

        public void show() {
            toast.show();
        }
    }

    private final BaseFragment fragment;

    private BulletinFactory(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public static BulletinFactory of(BaseFragment fragment) {
        return new BulletinFactory(fragment);
    }

    /**
     * This stub shows a plain Toast. The host messenger's bulletin is a panel drawn inside the
     * fragment's own layout.
     */
    public Bulletin createErrorBulletin(CharSequence text) {
        return new Bulletin(Toast.makeText(fragment.getParentActivity(), text, Toast.LENGTH_SHORT));
    }
}
