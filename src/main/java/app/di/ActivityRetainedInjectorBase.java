package app.di;

/**
 * Created per m9.SavedStateHandleHolder manager; activity components built from it share its lifecycle provider.
 */
public abstract class ActivityRetainedInjectorBase implements dagger.hilt.android.components.ActivityRetainedComponent,
    dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
