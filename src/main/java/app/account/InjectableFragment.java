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

import m9.f_2;

import p9.b_2;
import p9.c_2;
import p9.d_2;

/**
 * Base fragment that creates its component on first use and injects dependencies once, when
 * attached.
 */
public abstract class InjectableFragment extends Fragment implements b_2 {
    public volatile f_2 componentManager;
    public final Object componentLock;
    public ContextWrapper contextWrapper;
    public boolean contextInjected;
    public boolean injected = false;

    public InjectableFragment() {
        this.componentLock = new Object();
    }

    public InjectableFragment(int contentLayoutId) {
        super(contentLayoutId);
        this.componentLock = new Object();
    }

    /**
     * Double-checked locking. The volatile field makes the unlocked first read safe, and the lock
     * ensures only one manager is ever created.
     */
    public final f_2 componentManager() {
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

    public f_2 createComponentManager() {
        return new f_2(this);
    }

    public final void initContext() {
        // The wrapper is built once, and later calls keep the first one.
        if (this.contextWrapper == null) {
            this.contextWrapper = f_2.b(super.getContext(), this);
            this.contextInjected = i9.a_2.a(super.getContext());
        }

    }

    public void inject() {
        // Both onAttach overloads call this, and the flag keeps injection to a single run.
        if (!this.injected) {
            this.injected = true;
            SendMoneyAbroadInjector sendMoneyAbroadInjector = (SendMoneyAbroadInjector)this.generatedComponent();
            // The cast throws unless d_2.a returns a SendMoneyAbroadFragment.
            SendMoneyAbroadFragment sendMoneyAbroadFragment = (SendMoneyAbroadFragment) d_2.a(this);
            sendMoneyAbroadInjector.injectFragment(sendMoneyAbroadFragment);
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Nullable
    @Override
    public Context getContext() {
        // Returns null only when the fragment is unattached and no injected context was recorded.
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
        // A repeated attach must come from the same activity as the existing wrapper, or it fails
        // with this message.
        c_2.c(contextWrapper == null || f_2.d(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContext();
        this.inject();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.initContext();
        this.inject();
    }

    @NonNull
    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated here get the context returned by f_2.c instead of the plain one.
        return layoutInflater.cloneInContext(f_2.c(layoutInflater, this));
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return l9.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }
}
