/*
 * Gives a fragment Hilt dependency injection. A component manager is created lazily under a lock
 * and supplies the generated component. That component injects the fragment the first time either
 * onAttach overload runs. getContext and the layout inflater hand out a context wrapped by
 * FragmentComponentManager, and the default ViewModel factory goes through Hilt's fragment
 * factories. inject expects the instance to be a SendMoneyAbroadFragment.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dorvoria.mobilewallet.fragments.SendMoneyAbroadFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectableFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Volatile so the double-checked locking in componentManager sees a fully built manager
     * written by another thread.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Each constructor creates its own lock, which guards creation of componentManager.
     */
    public final Object componentLock;
    /**
     * Stays null until initContext first runs with a base context, and is then reused.
     */
    public ContextWrapper contextWrapper;
    /**
     * Holds the result of Hilt's flag check. When true, getContext returns the wrapper even after
     * the base context is gone.
     */
    public boolean contextInjected;
    /**
     * Makes inject run at most once, even though onAttach can be called again.
     */
    public boolean injected = false;

    public InjectableFragment() {
        this.componentLock = new Object();
    }

    public InjectableFragment(int contentLayoutId) {
        super(contentLayoutId);
        this.componentLock = new Object();
    }

    /**
     * The unsynchronized check skips the lock after the first call. The second check inside the
     * lock stops two threads from each creating a manager.
     */
    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            Object lock = this.componentLock;
            synchronized (lock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    /**
     * Overridable hook, called only from componentManager while the lock is held.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Only the first call builds the wrapper; later calls keep it even if the base context
     * changes.
     */
    public final void initContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextInjected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    /**
     * injected is set before the component lookup, so if the lookup or cast throws, the flag is
     * still true and a later call skips injection.
     */
    public void inject() {
        if (!this.injected) {
            this.injected = true;
            SendMoneyAbroadInjector sendMoneyAbroadInjector = (SendMoneyAbroadInjector)this.generatedComponent();
            // The cast throws unless UnsafeCasts.unsafeCast returns a SendMoneyAbroadFragment.
            SendMoneyAbroadFragment sendMoneyAbroadFragment = (SendMoneyAbroadFragment) UnsafeCasts.unsafeCast(this);
            sendMoneyAbroadInjector.inject(sendMoneyAbroadFragment);
        }
    }

    @Override
    public final Object generatedComponent() {
        // Creates the component manager on first use.
        return componentManager().generatedComponent();
    }

    @Nullable
    @Override
    public Context getContext() {
        // Returns null only when there is no base context and contextInjected is false. Otherwise
        // it builds the wrapper if needed and returns it.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        } else {
            this.initContext();
            return this.contextWrapper;
        }
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A wrapper kept from an earlier attach must belong to this same activity, or checkState
        // throws with the given message.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContext();
        this.inject();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Both onAttach overloads call initContext before inject, so the wrapper exists before
        // fields are injected.
        super.onAttach(context);
        this.initContext();
        this.inject();
    }

    @NonNull
    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated here get the context returned by createContextWrapper instead of the plain one.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so ViewModels are created through Hilt's fragment factory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
