/*
 * Builds a minimal host activity whose DispatchingAndroidInjector is built from a test-chosen
 * binding map, then shows a BaseDialogFragment subclass through the fragment manager and inspects
 * the fields left on it. In one case the map binds the dialog class to a factory that sets
 * viewModelFactory and dispatchingAndroidInjector directly. In the other case the map is empty.
 * The fields are compared by identity against objects held in this test.
 */
package com.milalia.eptt.android.di.base;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.HasAndroidInjector;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A dialog screen gets its fields from the injector of the activity that hosts it when it
 * attaches (BaseDialogFragment.onAttach through dagger-android), and an attach with no injector
 * bound for the screen still shows the screen, with its fields left unset.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogInjectionTest {

    /** A host activity that hands out the injector map, as the app's activities do. */
    public static class HostActivity extends FragmentActivity implements HasAndroidInjector {
        /**
         * Set by startHost on the unstarted instance; it is what androidInjector() hands to
         * attaching screens.
         */
        DispatchingAndroidInjector<Object> injector;

        @Override
        public AndroidInjector<Object> androidInjector() {
            return injector;
        }
    }

    /** A screen built on the app's dialog base. */
    public static class NoticeDialog extends BaseDialogFragment {
    }

    /**
     * This factory never builds anything. It serves only as a unique object for the identity check
     * after injection.
     */
    private final ViewModelProvider.Factory factory = new ViewModelProvider.Factory() {
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            throw new UnsupportedOperationException();
        }
    };

    /**
     * An injector with empty maps, whose only job is to be recognised by identity on the dialog.
     */
    private final DispatchingAndroidInjector<Object> childInjector =
            DispatchingAndroidInjector_Factory.newInstance(Collections.emptyMap(), Collections.emptyMap());

    private static HostActivity startHost(Map<Class<?>, Provider<AndroidInjector.Factory<?>>> bindings) {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class);
        // The injector is assigned before setup() drives the activity through its lifecycle, so it
        // is in place for anything attached from onCreate onward.
        controller.get().injector =
                DispatchingAndroidInjector_Factory.newInstance(bindings, Collections.emptyMap());
        return controller.setup().get();
    }

    private static NoticeDialog show(HostActivity host) {
        NoticeDialog dialog = new NoticeDialog();
        // show() only queues a transaction. Executing the pending transactions makes onAttach, and
        // with it injection, happen before this method returns.
        dialog.show(host.getSupportFragmentManager(), "notice");
        host.getSupportFragmentManager().executePendingTransactions();
        return dialog;
    }

    @Test
    public void dialogGetsItsFieldsFromTheHostInjectorWhenAttached() {
        Map<Class<?>, Provider<AndroidInjector.Factory<?>>> bindings = new HashMap<>();
        // The factory ignores the instance it is given and returns an injector that writes both
        // fields itself, in the same way a generated injector would fill them.
        AndroidInjector.Factory<NoticeDialog> screenInjectorFactory = instance -> target -> {
            target.viewModelFactory = factory;
            target.dispatchingAndroidInjector = childInjector;
        };
        // The binding is keyed by NoticeDialog's exact class, which is the class of the instance
        // the dispatching injector is asked to inject.
        bindings.put(NoticeDialog.class, () -> screenInjectorFactory);

        NoticeDialog dialog = show(startHost(bindings));

        assertTrue(dialog.isAdded());
        assertSame(factory, dialog.viewModelFactory);
        assertSame(childInjector, dialog.androidInjector());
    }

    @Test
    public void dialogWithNoInjectorBoundStillAttachesWithItsFieldsUnset() {
        // With an empty map no injector is found, yet the assertions below require the dialog to
        // end up added.
        NoticeDialog dialog = show(startHost(new HashMap<>()));

        assertTrue(dialog.isAdded());
        assertNull(dialog.viewModelFactory);
        // dispatchingAndroidInjector was never assigned, so the accessor throws a RuntimeException
        // rather than returning null.
        assertThrows(RuntimeException.class, dialog::androidInjector);
    }
}
