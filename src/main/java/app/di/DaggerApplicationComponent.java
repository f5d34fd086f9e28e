/*
 * Assembles the application's object graph and the nested components that Hilt asks for. Builder
 * takes the ApplicationContextModule, and build2 returns an ApplicationComponentImpl whose
 * initialize wires one provider per binding. A SwitchingProvider turns an integer id into the code
 * that builds that binding, and most are wrapped so each is built once per component. Retained,
 * activity, fragment, service and view-model components come from the builders below; each keeps
 * references to its parents and reads shared objects from the application component's provider
 * fields. Injection methods write those objects into the application, activities, the messaging
 * service and a fragment through static setter helpers.
 */
package app.di;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.location.Geocoder;
import android.telephony.TelephonyManager;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import network.api.ELoadingApi;
import network.api.OutboundRemittanceApi;

import app.jaldetia.JaldeTiaRepository;
import app.jaldetia.JaldeTiaViewModel;
import jaldetia.JaldeTiaViewModelBindsKey;
import jaldetia.JaldeTiaViewModelKeyModule;
import jaldetia.JaldeTiaViewModelKeyModuleKey;

import cached.CachedDataSource;
import cached.CachedRepository;

import carrier.CarrierDataSource;
import carrier.CarrierRepository;

import com.dorvoria.mobilewallet.activities.CameraxActivity;
import com.dorvoria.mobilewallet.activities.LandingActivity;
import com.dorvoria.mobilewallet.activities.LandingActivityInjectionHelper;
import com.dorvoria.mobilewallet.activities.LoginActivity;
import com.dorvoria.mobilewallet.activities.LoginActivityInjectionHelper;
import com.dorvoria.mobilewallet.activities.SplashActivity;
import com.dorvoria.mobilewallet.activities.TransactionBasedActivity;
import com.dorvoria.mobilewallet.activities.jaldetia.JaldeTiaActivity;
import com.dorvoria.mobilewallet.activities.notifications.NotificationMainActivity;
import com.dorvoria.mobilewallet.application.ApplicationClass;
import com.dorvoria.mobilewallet.data.database.AppDatabase;
import com.dorvoria.mobilewallet.data.repository.location.LocationRemoteDataSource;
import com.dorvoria.mobilewallet.data.repository.location.LocationRepository;
import com.dorvoria.mobilewallet.data.repository.messaging.TokenStorage;
import com.dorvoria.mobilewallet.data.repository.messaging.MessagingRemoteDataSource;
import com.dorvoria.mobilewallet.data.repository.messaging.MessagingRepository;
import com.dorvoria.mobilewallet.data.worker.CountrySubscriptionWorker;
import com.dorvoria.mobilewallet.fragments.SendMoneyAbroadFragment;
import com.dorvoria.mobilewallet.services.MyHmsMessagingService;
import com.dorvoria.mobilewallet.services.NotificationHelper;
import com.dorvoria.mobilewallet.services.RepositoryBinder;
import com.dorvoria.mobilewallet.tools.SessionHolder;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.location.FusedLocationProviderClient;
import com.huawei.hms.push.HmsMessaging;

import app.country.CountrySubscriptionRepository;

import dao.NotificationDao;

import dbmodules.DatabaseModule;
import dbmodules.NotificationDaoModule;

import helpers.DefaultNotificationHelper;

import hmsmodules.InstanceIdModule;
import hmsmodules.LocationProviderModule;
import hmsmodules.PushProviderModule;

import java.util.Map;
import java.util.Set;

import login.LoginViewModel;
import login.LoginViewModelBindsKey;
import login.LoginViewModelKeyModule;
import login.LoginViewModelKeyModuleKey;

import modules.AbroadHelperModule;
import modules.BackgroundScopeModule;
import modules.BuyLoadServiceModule;
import modules.DateUtils;
import modules.GeocoderModule;
import modules.OutboundRemittanceApiModule;
import modules.TelephonyModule;
import modules.ToolModule;

import notificationinjection.NotificationMainActivityInjectionHelper;

import app.notifications.NotificationsLocalDataSource;
import app.notifications.NotificationsRepository;

import app.outbound.OutboundRemittanceRepository;
import app.outbound.OutboundRemittanceViewModel;
import outbound.OutboundRemittanceViewModelBindsKey;
import outbound.OutboundRemittanceViewModelKeyModule;
import outbound.OutboundRemittanceViewModelKeyModuleKey;

import profile.ProfileViewModel;
import profile.ProfileViewModelBindsKey;
import profile.ProfileViewModelKeyModule;
import profile.ProfileViewModelKeyModuleKey;

import app.account.SendMoneyAbroadFieldSetter;

import topup.TopUpViewModel;
import topup.TopUpViewModelBindsKey;
import topup.TopUpViewModelKeyModule;
import topup.TopUpViewModelKeyModuleKey;

import androidx.work.WorkManager;

/**
 * Has no state of its own; it exposes a Builder and nests the component and builder classes that
 * make up the graph.
 */
public final class DaggerApplicationComponent {
    /**
     * Returns a new Builder on each call, so two builders yield two separate graphs, each with its
     * own cached bindings.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Stays null until setApplicationModule is called, and build2 refuses to build while it is
         * null.
         */
        public dagger.hilt.android.internal.modules.ApplicationContextModule applicationModule;

        public Builder() {
        }

        public Builder setApplicationModule(dagger.hilt.android.internal.modules.ApplicationContextModule applicationModule) {
            // checkNotNull throws NullPointerException for a null module, so a missing context
            // fails here rather than later inside a binding.
            this.applicationModule = dagger.internal.Preconditions.checkNotNull(applicationModule);
            return this;
        }

        /**
         * The module is checked with Preconditions.checkBuilderRequirement against its class and then kept for the component's
         * lifetime; every provideApplication or provideContext lookup below reads this one module.
         */
        public ApplicationComponent build2() {
            // Throws IllegalStateException if setApplicationModule was never called, before any
            // component state is created.
            dagger.internal.Preconditions.checkBuilderRequirement(applicationModule, dagger.hilt.android.internal.modules.ApplicationContextModule.class);
            // Each call creates a new component with its own provider fields, so singletons cached
            // in one are not shared with another built from the same Builder.
            return new ApplicationComponentImpl(applicationModule);
        }
    }

    /**
     * Application-wide component. Each Provider field below builds its binding lazily on the first
     * get, and the ones wrapped by DoubleCheck keep that first instance for the component's
     * lifetime.
     */
    public static final class ApplicationComponentImpl extends ApplicationComponent {
        /**
         * The provider fields are assigned only in initialize, which the constructor calls, so
         * none of them is null once construction returns.
         */
        public dagger.internal.Provider<FusedLocationProviderClient> fusedLocationProvider;

        public dagger.internal.Provider<LocationRepository> locationRepositoryProvider;

        public dagger.internal.Provider<HmsMessaging> providesHmsProvider;

        public dagger.internal.Provider<HmsInstanceId> providesHmsInstanceIdProvider;

        public dagger.internal.Provider<SessionHolder> providesToolsProvider;

        public dagger.internal.Provider<TelephonyManager> telephonyManagerProvider;

        public dagger.internal.Provider<CarrierDataSource> carrierInfoProvider2;

        public dagger.internal.Provider<Geocoder> providesGeocoderProvider;

        /**
         * Shared by the worker factory and ProfileViewModel. Building it the first time also pulls
         * in the location, messaging, carrier and geocoder bindings.
         */
        public dagger.internal.Provider<CountrySubscriptionRepository> addressResolverProvider;

        /**
         * The uncached provider for case 10, where each get builds a new
         * DefaultNotificationHelper. It is read only through the cached wrapper stored in
         * subscriptionServiceProvider.
         */
        public dagger.internal.Provider<DefaultNotificationHelper> provideStateHolderProvider;

        public dagger.internal.Provider<NotificationHelper> subscriptionServiceProvider;

        public dagger.internal.Provider<AppDatabase> providesRoomDatabaseProvider;

        public dagger.internal.Provider<NotificationDao> localDataSourceProvider;

        public dagger.internal.Provider<NotificationsLocalDataSource> remoteRepositoryProvider;

        /**
         * Holds the one NotificationsRepository shared by the worker factory,
         * MyHmsMessagingService, the landing, login and notification activities, and
         * LoginViewModel.
         */
        public dagger.internal.Provider<NotificationsRepository> provideAccountProvider;

        /**
         * Holds the WorkerAssistedFactory for CountrySubscriptionWorker, which is the only value
         * in the map built by mapOfStringAndProviderOfFactoryOf.
         */
        public dagger.internal.Provider<Object> workerFactoriesProvider;

        public dagger.internal.Provider<JaldeTiaRepository> provideNetworkClientProvider;

        public dagger.internal.Provider<OutboundRemittanceRepository> provideTransactionProvider;

        public dagger.internal.Provider<WorkManager> provideV2ClientProvider;

        public dagger.internal.Provider<CachedDataSource> provideCachedDataSourceV2Provider;

        public dagger.internal.Provider<CachedRepository> provideCachedRepositoryV2Provider;

        /**
         * The same object as this, passed to each SwitchingProvider so that its get can read this
         * component's fields.
         */
        public final ApplicationComponentImpl self = this;

        public final dagger.hilt.android.internal.modules.ApplicationContextModule applicationModule;

        /**
         * The module is stored before initialize, so a binding built from
         * dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationModule) never reads an unassigned field.
         */
        public ApplicationComponentImpl(dagger.hilt.android.internal.modules.ApplicationContextModule applicationModuleParam) {
            this.applicationModule = applicationModuleParam;
            // Runs after the module is stored; it only creates provider objects, so no binding is
            // built during construction.
            initialize(applicationModuleParam);
        }

        /**
         * Makes a new CarrierRepository on each call, over the one cached CarrierDataSource of
         * case 7. Its only caller is case 1, whose DoubleCheck wrapper lets it run once per
         * component.
         */
        public final CarrierRepository carrierInfoProvider() {
            return new CarrierRepository(carrierInfoProvider2.get());
        }

        /**
         * Not cached: wraps the cached FusedLocationProviderClient of case 3 in a new
         * LocationRemoteDataSource. Its only caller is case 2.
         */
        public final LocationRemoteDataSource locationRemoteDataSource() {
            return new LocationRemoteDataSource(fusedLocationProvider.get());
        }

        /**
         * Makes a new TokenStorage over the Application that the module holds, each time it is
         * called.
         */
        public final TokenStorage messagingLocalDataSource() {
            return new TokenStorage(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationModule));
        }

        /**
         * Combines the cached values of cases 4, 5 and 6 into a new MessagingRemoteDataSource on
         * every call.
         */
        public final MessagingRemoteDataSource messagingRemoteDataSource() {
            return new MessagingRemoteDataSource(providesHmsProvider.get(), providesHmsInstanceIdProvider.get(), providesToolsProvider.get());
        }

        /**
         * Builds a fresh MessagingRepository from a new TokenStorage and a new
         * MessagingRemoteDataSource. Only case 1 calls it, so the repository held by
         * CountrySubscriptionRepository is the single copy a component makes.
         */
        public final MessagingRepository messagingRepository() {
            return new MessagingRepository(messagingLocalDataSource(), messagingRemoteDataSource());
        }

        /**
         * The service comes from OutboundRemittanceApiModule on each call; it is reached only when case 16
         * runs.
         */
        public final OutboundRemittanceApi outboundRemittanceApi() {
            return OutboundRemittanceApiModule.provideOutboundRemittanceApi(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(applicationModule));
        }

        /**
         * Called only from case 15. Each call asks BuyLoadServiceModule for an ELoadingApi using
         * the module's Context, and the result reaches the graph only inside JaldeTiaRepository.
         */
        public final ELoadingApi retrofitService() {
            return BuyLoadServiceModule.provideJaldeTiaService(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(applicationModule));
        }

        @Override
        public void inject(ApplicationClass app) {
            // Delegates to injectApplication. GeneratedApplicationBase.injectIfNecessary is the
            // caller, and it guards against a second injection.
            injectApplication(app);
        }

        @Override
        public Set<Boolean> getDisableFragmentGetContextFix() {
            // Returns an empty set, so this component contributes no value for the
            // FragmentGetContextFix flag.
            return ImmutableSet.of();
        }

        @Override
        public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
            // Each call returns a new builder tied to this component; the retained component it
            // builds reads application bindings through that reference.
            return new ActivityRetainedCBuilder(self);
        }

        @Override
        public dagger.hilt.android.internal.builders.ServiceComponentBuilder serviceComponentBuilder() {
            // Returns a new ServiceCBuilder on each call; a service must be supplied before its
            // build runs.
            return new ServiceCBuilder(self);
        }

        /**
         * Keys the worker factory by the fully qualified class name of CountrySubscriptionWorker.
         * HiltWorkerFactory looks up the class name it is asked to create, so moving or renaming
         * that class without updating this string leaves the worker with no factory in this map.
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        public final Map<String, javax.inject.Provider<androidx.hilt.work.WorkerAssistedFactory<? extends ListenableWorker>>> mapOfStringAndProviderOfFactoryOf(
                ) {
            // The raw cast lets the Object-typed provider stand in for a provider of
            // WorkerAssistedFactory; its value is the factory built in case 0.
            return ImmutableMap.<String, javax.inject.Provider<androidx.hilt.work.WorkerAssistedFactory<? extends ListenableWorker>>>of("com.dorvoria.mobilewallet.data.worker.CountrySubscriptionWorker", (javax.inject.Provider) workerFactoriesProvider);
        }

        /**
         * Builds a new HiltWorkerFactory over a new map on every call; injectApplication calls it
         * once per injection.
         */
        public final androidx.hilt.work.HiltWorkerFactory workerFactory() {
            return androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory.provideFactory(mapOfStringAndProviderOfFactoryOf());
        }

        @CanIgnoreReturnValue
        public final ApplicationClass injectApplication(ApplicationClass instance) {
            // Stores the factory into ApplicationClass.workerFactory through the static helper
            // ApplicationInjections.setWorkConfiguration.
            ApplicationInjections.setWorkConfiguration(instance, workerFactory());
            return instance;
        }

        /**
         * Creates provider objects only; nothing is built until a get. The order therefore matters
         * only where a statement reads another field, as the subscriptionServiceProvider
         * assignment does.
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        public final void initialize(final dagger.hilt.android.internal.modules.ApplicationContextModule applicationModuleParam) {
            this.fusedLocationProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<FusedLocationProviderClient>(self, 3));
            // Example: the first locationRepositoryProvider.get() runs case 2, which calls
            // locationRemoteDataSource and so fusedLocationProvider.get() for case 3. Later gets
            // of either provider return the cached objects.
            this.locationRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<LocationRepository>(self, 2));
            this.providesHmsProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<HmsMessaging>(self, 4));
            this.providesHmsInstanceIdProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<HmsInstanceId>(self, 5));
            this.providesToolsProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<SessionHolder>(self, 6));
            this.telephonyManagerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<TelephonyManager>(self, 8));
            this.carrierInfoProvider2 = dagger.internal.DoubleCheck.provider(new SwitchingProvider<CarrierDataSource>(self, 7));
            this.providesGeocoderProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<Geocoder>(self, 9));
            // Case 1 is the widest binding. Its first get triggers cases 2, 3, 4, 5, 6, 7, 8 and 9
            // through the helper methods above.
            this.addressResolverProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<CountrySubscriptionRepository>(self, 1));
            // Left unwrapped on purpose for the next statement. It must be assigned first, because
            // that statement wraps this field's current value and DoubleCheck rejects a null
            // provider.
            this.provideStateHolderProvider = new SwitchingProvider<DefaultNotificationHelper>(self, 10);
            // DoubleCheck keeps the first DefaultNotificationHelper, so the worker factory always
            // gets the same instance, even though the wrapped provider builds a new one per get.
            this.subscriptionServiceProvider = dagger.internal.DoubleCheck.provider((dagger.internal.Provider) provideStateHolderProvider);
            this.providesRoomDatabaseProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<AppDatabase>(self, 14));
            this.localDataSourceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<NotificationDao>(self, 13));
            this.remoteRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<NotificationsLocalDataSource>(self, 12));
            // Cases 11 to 14 form one chain: NotificationsRepository over
            // NotificationsLocalDataSource over NotificationDao over AppDatabase. Each step is
            // cached, so DatabaseModule supplies the database once per component.
            this.provideAccountProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<NotificationsRepository>(self, 11));
            // Typed as Object so one SwitchingProvider can return the anonymous androidx.hilt.work.WorkerAssistedFactory below.
            // Unlike its neighbours, it goes through SingleCheck.provider rather than DoubleCheck.provider.
            this.workerFactoriesProvider = dagger.internal.SingleCheck.provider(new SwitchingProvider<Object>(self, 0));
            // Cases 15 and 16 cache the two remote repositories, while the API objects inside them
            // are built in the case and not held in fields.
            this.provideNetworkClientProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<JaldeTiaRepository>(self, 15));
            this.provideTransactionProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<OutboundRemittanceRepository>(self, 16));
            this.provideV2ClientProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<WorkManager>(self, 19));
            this.provideCachedDataSourceV2Provider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<CachedDataSource>(self, 18));
            this.provideCachedRepositoryV2Provider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<CachedRepository>(self, 17));
        }

        /** Creates the binding selected by id. */
        public static final class SwitchingProvider<T> implements dagger.internal.Provider<T> {
            /**
             * Dispatches on the id fixed at construction; ids 0 to 19 are handled and any other
             * throws AssertionError. Example: id 13 calls providesRoomDatabaseProvider.get(),
             * which on first use runs id 14, and then hands that database to
             * NotificationDaoModule.
             */
            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                switch (id) {
                  case 0:
                  // Returns a factory, not a worker. Each call to its create builds a new
                  // CountrySubscriptionWorker, calling provideCoroutineScope() once per worker,
                  // and passes in the application-wide repositories.
                  return (T) (new androidx.hilt.work.WorkerAssistedFactory<CountrySubscriptionWorker>() {
                    @Override
                    public CountrySubscriptionWorker create(Context context,
                        WorkerParameters parameters) {
                      return new CountrySubscriptionWorker(context, parameters, BackgroundScopeModule.provideCoroutineScope(), implementation.addressResolverProvider.get(), implementation.subscriptionServiceProvider.get(), implementation.provideAccountProvider.get());
                    }
                  });

                  case 1:
                  // Reads the cached location repository and geocoder and builds new messaging and
                  // carrier repositories through the helper methods. The DoubleCheck around
                  // addressResolverProvider makes this run once.
                  return (T) (new CountrySubscriptionRepository(implementation.locationRepositoryProvider.get(), implementation.messagingRepository(), implementation.carrierInfoProvider(), implementation.providesGeocoderProvider.get()));

                  case 2:
                  // Reached only through locationRepositoryProvider, whose cache keeps the
                  // LocationRemoteDataSource made here as the only one.
                  return (T) (new LocationRepository(implementation.locationRemoteDataSource()));

                  case 3:
                  // Cases 3, 4, 5, 8, 9, 14 and 19 all build from provideApplication of the application
                  // module.
                  return (T) (LocationProviderModule.providesLocationProvider(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(implementation.applicationModule)));

                  case 4:
                  return (T) (PushProviderModule.providesHms(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(implementation.applicationModule)));

                  case 5:
                  return (T) (InstanceIdModule.providesHmsInstanceId(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(implementation.applicationModule)));

                  case 6:
                  // Takes no arguments; the cached SessionHolder is read only by
                  // messagingRemoteDataSource.
                  return (T) (ToolModule.providesTools());

                  case 7:
                  // Needs both the Application and the cached TelephonyManager of case 8, so its
                  // first get also builds case 8.
                  return (T) (new CarrierDataSource(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(implementation.applicationModule), implementation.telephonyManagerProvider.get()));

                  case 8:
                  return (T) (TelephonyModule.providesTelephonyManager(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(implementation.applicationModule)));

                  case 9:
                  return (T) (GeocoderModule.providesGeocoder(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(implementation.applicationModule)));

                  case 10:
                  // Built with no arguments; this id is reached only through
                  // provideStateHolderProvider.
                  return (T) (new DefaultNotificationHelper());

                  case 11:
                  return (T) (new NotificationsRepository(implementation.remoteRepositoryProvider.get()));

                  case 12:
                  return (T) (new NotificationsLocalDataSource(implementation.localDataSourceProvider.get()));

                  case 13:
                  // Takes the database cached by providesRoomDatabaseProvider, so the DAO and any
                  // later reads share that one AppDatabase.
                  return (T) (NotificationDaoModule.provideNotificationDao(implementation.providesRoomDatabaseProvider.get()));

                  case 14:
                  return (T) (DatabaseModule.providesRoomDatabase(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(implementation.applicationModule)));

                  case 15:
                  // retrofitService builds its API from the module's Context accessor, not from
                  // provideApplication as most other cases do.
                  return (T) (new JaldeTiaRepository(implementation.retrofitService()));

                  case 16:
                  // AbroadHelperModule.provideAbroadHelper is also called by
                  // injectSendMoneyAbroadFragment; this component keeps neither result.
                  return (T) (new OutboundRemittanceRepository(implementation.outboundRemittanceApi(), AbroadHelperModule.provideAbroadHelper()));

                  case 17:
                  // Chain 17 -> 18 -> 19: the repository over the data source, over the WorkManager built
                  // from the module.
                  return (T) (new CachedRepository(implementation.provideCachedDataSourceV2Provider.get()));

                  case 18:
                  return (T) (new CachedDataSource(implementation.provideV2ClientProvider.get()));

                  case 19:
                  return (T) (DateUtils.create(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(implementation.applicationModule)));

                  // Reached only if a SwitchingProvider is created with an id outside 0 to 19;
                  // initialize creates no such provider.
                  default: throw new AssertionError(id);
                }
            }

            /**
             * The id must match a case in get. The type parameter is not checked against it, so a
             * mismatched pair would surface as a ClassCastException where the value is used.
             */
            public SwitchingProvider(ApplicationComponentImpl implementation, int id) {
              this.implementation = implementation;
              this.id = id;
            }

            public final ApplicationComponentImpl implementation;

            public final int id;
        }
    }

    /**
     * Collects the SavedStateHandleHolder and builds one retained component per build call.
     */
    public static final class ActivityRetainedCBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
        public final ApplicationComponentImpl componentImpl;

        public dagger.hilt.android.internal.managers.SavedStateHandleHolder manager;

        public ActivityRetainedCBuilder(ApplicationComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }

        @Override
        public ActivityRetainedCBuilder savedStateHandleHolder(dagger.hilt.android.internal.managers.SavedStateHandleHolder manager) {
            // Rejects a null holder with NullPointerException.
            this.manager = dagger.internal.Preconditions.checkNotNull(manager);
            return this;
        }

        @Override
        public ActivityRetainedInjectorBase build() {
            // Throws IllegalStateException when savedStateHandleHolder was never called.
            dagger.internal.Preconditions.checkBuilderRequirement(manager, dagger.hilt.android.internal.managers.SavedStateHandleHolder.class);
            return new ActivityRetainedComponentImpl(componentImpl, manager);
        }
    }

    /**
     * getActivityRetainedLifecycle reads through one wrapped provider stored in a field, so repeated calls on the same
     * component go through the same source.
     */
    public static final class ActivityRetainedComponentImpl extends ActivityRetainedInjectorBase {
        /**
         * The same object as this; passed to activity builders and providers so they can reach
         * this retained component.
         */
        public final ActivityRetainedComponentImpl self = this;

        public dagger.internal.Provider<dagger.hilt.android.ActivityRetainedLifecycle> activityRetainedLifecycleProvider;

        public final ApplicationComponentImpl componentImpl;

        public ActivityRetainedComponentImpl(ApplicationComponentImpl componentImpl,
                dagger.hilt.android.internal.managers.SavedStateHandleHolder managerParam) {
            // Stored before initialize, because the SwitchingProvider created there keeps this
            // reference.
            this.componentImpl = componentImpl;
            initialize(managerParam);
        }

        public final void initialize(final dagger.hilt.android.internal.managers.SavedStateHandleHolder managerParam) {
            // On the first get, Hilt's lifecycle module creates the lifecycle; every later
            // getActivityRetainedLifecycle call returns that same object.
            this.activityRetainedLifecycleProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<dagger.hilt.android.ActivityRetainedLifecycle>(componentImpl, self, 0));
        }

        @Override
        public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
            // Each activity component built from here shares this retained component, so
            // view-model builders they create get the same parents.
            return new ActivityCBuilder(componentImpl, self);
        }

        @Override
        public dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return activityRetainedLifecycleProvider.get();
        }

        public static final class SwitchingProvider<T> implements dagger.internal.Provider<T> {
            public SwitchingProvider(ApplicationComponentImpl componentImpl, ActivityRetainedComponentImpl self, int id) {
                this.componentImpl = componentImpl;
                this.self = self;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                switch (id) {
                  case 0:
                  // Each call of this case yields a fresh lifecycle; only the DoubleCheck wrapper
                  // keeps it to one per retained component.
                  return (T) (dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle());

                  default: throw new AssertionError(id);
                }
            }

            public final ApplicationComponentImpl componentImpl;

            public final ActivityRetainedComponentImpl self;

            public final int id;
        }
    }

    /**
     * Builds one ServiceCImpl per build call for the service passed to service().
     */
    public static final class ServiceCBuilder implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {
        public Service service;

        public final ApplicationComponentImpl componentImpl;

        public ServiceCBuilder(ApplicationComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }

        @Override
        public ServiceCBuilder service(Service service) {
            // Rejects a null service with NullPointerException.
            this.service = dagger.internal.Preconditions.checkNotNull(service);
            return this;
        }

        /**
         * Checks the service with Preconditions.checkBuilderRequirement before building.
         */
        @Override
        public ServiceInjectorBase build(

                ) {
            // Throws IllegalStateException when service() was never called.
            dagger.internal.Preconditions.checkBuilderRequirement(service, Service.class);
            return new ServiceCImpl(componentImpl, service);
        }
    }

    /**
     * Service-level component with no bindings of its own; what it injects comes from the
     * application component.
     */
    public static final class ServiceCImpl extends ServiceInjectorBase {
        public final ServiceCImpl self = this;

        public final ApplicationComponentImpl componentImpl;

        public ServiceCImpl(ApplicationComponentImpl componentImpl, Service serviceParam) {
            this.componentImpl = componentImpl;
        }

        @Override
        public void injectMembers(MyHmsMessagingService service) {
            injectMyHmsMessagingService(service);
        }

        @CanIgnoreReturnValue
        public final MyHmsMessagingService injectMyHmsMessagingService(MyHmsMessagingService instance) {
            // Sets the same NotificationsRepository that the activities and LoginViewModel
            // receive, since provideAccountProvider is cached for the application component.
            RepositoryBinder.setNotificationsRepository(instance, componentImpl.provideAccountProvider.get());
            return instance;
        }
    }

    /**
     * Needs both a ViewModelLifecycle and a SavedStateHandle before build. A new builder is made
     * each time an activity, or a fragment through its activity, asks for its view-model factory.
     */
    public static final class ViewModelCBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
        public dagger.hilt.android.ViewModelLifecycle viewModelLifecycle;

        public SavedStateHandle savedStateRegistryOwner;

        public final ApplicationComponentImpl componentImpl;

        public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        public ViewModelCBuilder(ApplicationComponentImpl componentImpl,
                ActivityRetainedComponentImpl activityRetainedComponentImpl) {
            this.componentImpl = componentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        }

        @Override
        public ViewModelCBuilder viewModelLifecycle(dagger.hilt.android.ViewModelLifecycle viewModelLifecycle) {
            // Rejects a null lifecycle with NullPointerException.
            this.viewModelLifecycle = dagger.internal.Preconditions.checkNotNull(viewModelLifecycle);
            return this;
        }

        @Override
        public ViewModelCBuilder savedStateHandle(SavedStateHandle savedStateRegistryOwner) {
            // Rejects a null handle with NullPointerException.
            this.savedStateRegistryOwner = dagger.internal.Preconditions.checkNotNull(savedStateRegistryOwner);
            return this;
        }

        /**
         * Each value is checked with Preconditions.checkBuilderRequirement against its class before ViewModelCImpl is built.
         */
        @Override
        public ViewModelComponentBase build(

                ) {
            // SavedStateHandle is checked first, so when both values are missing the error names
            // SavedStateHandle.
            dagger.internal.Preconditions.checkBuilderRequirement(savedStateRegistryOwner, SavedStateHandle.class);
            dagger.internal.Preconditions.checkBuilderRequirement(viewModelLifecycle, dagger.hilt.android.ViewModelLifecycle.class);
            return new ViewModelCImpl(componentImpl, activityRetainedComponentImpl, savedStateRegistryOwner, viewModelLifecycle);
        }
    }

    /**
     * View-model component. Its five providers are not wrapped in a cache, so every get returns a
     * new view model; the shared dependencies come from the application component's cached
     * providers.
     */
    public static final class ViewModelCImpl extends ViewModelComponentBase {
        public dagger.internal.Provider<JaldeTiaViewModel> jaldeTiaViewModelProvider;

        public dagger.internal.Provider<TopUpViewModel> topUpViewModelProvider;

        public dagger.internal.Provider<LoginViewModel> loginViewModelProvider;

        public dagger.internal.Provider<OutboundRemittanceViewModel> transactionViewModelProvider;

        public dagger.internal.Provider<ProfileViewModel> profileViewModelProvider;

        public final ViewModelCImpl self = this;

        public final ApplicationComponentImpl componentImpl;

        public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        public ViewModelCImpl(ApplicationComponentImpl componentImpl,
                ActivityRetainedComponentImpl activityRetainedComponentImpl,
                SavedStateHandle savedStateRegistryOwnerParam, final dagger.hilt.android.ViewModelLifecycle viewModelLifecycleParam) {
            this.componentImpl = componentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            initialize(savedStateRegistryOwnerParam, viewModelLifecycleParam);
        }

        public final void initialize(final SavedStateHandle savedStateRegistryOwnerParam,
                final dagger.hilt.android.ViewModelLifecycle viewModelLifecycleParam) {
            // Ids 0 to 4 here refer to this class's own SwitchingProvider cases, not to the
            // application component's ids.
            this.jaldeTiaViewModelProvider = new SwitchingProvider<JaldeTiaViewModel>(componentImpl, activityRetainedComponentImpl, self, 0);
            this.topUpViewModelProvider = new SwitchingProvider<TopUpViewModel>(componentImpl, activityRetainedComponentImpl, self, 1);
            this.loginViewModelProvider = new SwitchingProvider<LoginViewModel>(componentImpl, activityRetainedComponentImpl, self, 2);
            this.transactionViewModelProvider = new SwitchingProvider<OutboundRemittanceViewModel>(componentImpl, activityRetainedComponentImpl, self, 3);
            this.profileViewModelProvider = new SwitchingProvider<ProfileViewModel>(componentImpl, activityRetainedComponentImpl, self, 4);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        public Map<Class<?>, javax.inject.Provider<androidx.lifecycle.ViewModel>> getHiltViewModelMap() {
            // Binds each view model's key constant to its provider. LazyClassKeyMap lets callers
            // look entries up by Class while the keys stay these constants, and the raw casts
            // widen each typed provider to a provider of ViewModel.
            return dagger.internal.LazyClassKeyMap.of(ImmutableMap.of(JaldeTiaViewModelBindsKey.key, (javax.inject.Provider) jaldeTiaViewModelProvider, TopUpViewModelBindsKey.key, (javax.inject.Provider) topUpViewModelProvider, LoginViewModelBindsKey.key, (javax.inject.Provider) loginViewModelProvider, OutboundRemittanceViewModelBindsKey.key, (javax.inject.Provider) transactionViewModelProvider, ProfileViewModelBindsKey.key, (javax.inject.Provider) profileViewModelProvider));
        }

        @Override
        public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
            // Empty, so no view model here is created through an assisted factory.
            return ImmutableMap.<Class<?>, Object>of();
        }

        public static final class SwitchingProvider<T> implements dagger.internal.Provider<T> {
            public SwitchingProvider(ApplicationComponentImpl componentImpl,
                    ActivityRetainedComponentImpl activityRetainedComponentImpl, ViewModelCImpl self,
                    int id) {
                this.componentImpl = componentImpl;
                this.activityRetainedComponentImpl = activityRetainedComponentImpl;
                this.self = self;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // Each case constructs a new view model. TopUpViewModel takes provideApplication of the
                // module directly. ProfileViewModel shares the location and country-subscription
                // repositories with the worker.
                switch (id) {
                  // Example: JaldeTiaViewModel gets the cached JaldeTiaRepository. The first such
                  // get runs case 15 of the application provider, which builds the ELoadingApi.
                  case 0:
                  return (T) (new JaldeTiaViewModel(componentImpl.provideNetworkClientProvider.get()));

                  case 1:
                  return (T) (new TopUpViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.componentImpl.applicationModule)));

                  case 2:
                  // LoginViewModel shares the NotificationsRepository that is injected into the
                  // login activity.
                  return (T) (new LoginViewModel(componentImpl.provideAccountProvider.get()));

                  case 3:
                  return (T) (new OutboundRemittanceViewModel(componentImpl.provideTransactionProvider.get()));

                  case 4:
                  // The first construction can trigger the 17, 18, 19 chain and the whole case 1
                  // graph of the application component.
                  return (T) (new ProfileViewModel(componentImpl.provideCachedRepositoryV2Provider.get(), componentImpl.locationRepositoryProvider.get(), componentImpl.addressResolverProvider.get()));

                  default: throw new AssertionError(id);
                }
            }

            public final ApplicationComponentImpl componentImpl;

            public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

            public final ViewModelCImpl self;

            public final int id;
        }
    }

    /**
     * Collects the activity and builds one ActivityCImpl per build call, sharing the application
     * and retained components given to it.
     */
    public static final class ActivityCBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
        public final ApplicationComponentImpl componentImpl;

        public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        public Activity activity;

        public ActivityCBuilder(ApplicationComponentImpl componentImpl,
                ActivityRetainedComponentImpl activityRetainedComponentImpl) {
            this.componentImpl = componentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        }

        @Override
        public ActivityCBuilder activity(Activity activity) {
            // Rejects a null activity with NullPointerException.
            this.activity = dagger.internal.Preconditions.checkNotNull(activity);
            return this;
        }

        /**
         * Checks the activity with Preconditions.checkBuilderRequirement before building.
         */
        @Override
        public ActivityInjectorBase build() {
            dagger.internal.Preconditions.checkBuilderRequirement(activity, Activity.class);
            // Each build makes a new ActivityCImpl that shares the retained and application
            // components passed to this builder.
            return new ActivityCImpl(componentImpl, activityRetainedComponentImpl, activity);
        }
    }

    /**
     * Activity-level component. It injects three activity types with the application's
     * NotificationsRepository, hands fragments their builder and supplies the view-model factory.
     */
    public static final class ActivityCImpl extends ActivityInjectorBase {
        public final ActivityCImpl self = this;

        public final ApplicationComponentImpl componentImpl;

        public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        public ActivityCImpl(ApplicationComponentImpl componentImpl,
                ActivityRetainedComponentImpl activityRetainedComponentImpl, Activity activityParam) {
            this.componentImpl = componentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        }

        @Override
        public void inject(SplashActivity activity) {
        }

        @Override
        public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
            // Each call makes a new FragmentCBuilder bound to this activity component, so
            // fragments inherit its view-model factory.
            return new FragmentCBuilder(componentImpl, activityRetainedComponentImpl, self);
        }

        /**
         * Pairs the key map with a new ViewModelCBuilder; fragments reach this same method through
         * FragmentCImpl.getHiltInternalFactoryFactory.
         */
        @Override
        public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getMapOfClassOfAndBooleanOf(), new ViewModelCBuilder(componentImpl, activityRetainedComponentImpl));
        }

        @Override
        public void inject(LandingActivity activity) {
            injectLandingActivity(activity);
        }

        @Override
        public void inject(LoginActivity activity) {
            injectLoginActivity(activity);
        }

        @Override
        public void inject(JaldeTiaActivity activity) {
        }

        @Override
        public void inject(TransactionBasedActivity activity) {
        }

        @Override
        public void inject(NotificationMainActivity activity) {
            injectNotificationMainActivity(activity);
        }

        @Override
        public void inject(CameraxActivity activity) {
        }

        @CanIgnoreReturnValue
        public final LandingActivity injectLandingActivity(LandingActivity instance) {
            // The landing, login and notification activities all receive the same cached
            // NotificationsRepository, so they and the messaging service use one instance.
            LandingActivityInjectionHelper.setLandingDependency(instance, componentImpl.provideAccountProvider.get());
            return instance;
        }

        @CanIgnoreReturnValue
        public final LoginActivity injectLoginActivity(LoginActivity instance) {
            LoginActivityInjectionHelper.setLoginDependency(instance, componentImpl.provideAccountProvider.get());
            return instance;
        }

        @CanIgnoreReturnValue
        public final NotificationMainActivity injectNotificationMainActivity(
                NotificationMainActivity instance) {
            NotificationMainActivityInjectionHelper.setNotificationDependency(instance, componentImpl.provideAccountProvider.get());
            return instance;
        }

        /**
         * The keys must be distinct, or ImmutableMap.of throws IllegalArgumentException. This map
         * must list the same five view models as ViewModelCImpl.getHiltViewModelMap.
         */
        public Map<Class<?>, Boolean> getMapOfClassOfAndBooleanOf() {
            // Each KeyModule.provide() is called on every invocation, and LazyClassKeyMap lets
            // Class lookups resolve against these key constants.
            return dagger.internal.LazyClassKeyMap.of(ImmutableMap.of(JaldeTiaViewModelKeyModuleKey.key, JaldeTiaViewModelKeyModule.provide(), TopUpViewModelKeyModuleKey.key, TopUpViewModelKeyModule.provide(), LoginViewModelKeyModuleKey.key, LoginViewModelKeyModule.provide(), OutboundRemittanceViewModelKeyModuleKey.key, OutboundRemittanceViewModelKeyModule.provide(), ProfileViewModelKeyModuleKey.key, ProfileViewModelKeyModule.provide()));
        }
    }

    /**
     * Collects the fragment and builds one FragmentCImpl per build call under the given activity
     * component.
     */
    public static final class FragmentCBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
        public Fragment fragment;

        public final ApplicationComponentImpl componentImpl;

        public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        public final ActivityCImpl activityCImpl;

        public FragmentCBuilder(ApplicationComponentImpl componentImpl,
                ActivityRetainedComponentImpl activityRetainedComponentImpl,
                ActivityCImpl activityCImpl) {
            this.componentImpl = componentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            this.activityCImpl = activityCImpl;
        }

        @Override
        public FragmentCBuilder fragment(Fragment fragment) {
            // Rejects a null fragment with NullPointerException.
            this.fragment = dagger.internal.Preconditions.checkNotNull(fragment);
            return this;
        }

        /**
         * Checks the fragment with Preconditions.checkBuilderRequirement before building.
         */
        @Override
        public FragmentInjectorBase build() {
            dagger.internal.Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            // Passes the activity component along, and FragmentCImpl later uses it for its
            // view-model factory.
            return new FragmentCImpl(componentImpl, activityRetainedComponentImpl, activityCImpl, fragment);
        }
    }

    /**
     * Fragment-level component that injects SendMoneyAbroadFragment and borrows the activity's
     * view-model factory.
     */
    public static final class FragmentCImpl extends FragmentInjectorBase {
        public final FragmentCImpl self = this;

        public final ApplicationComponentImpl componentImpl;

        public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        public final ActivityCImpl activityCImpl;

        public FragmentCImpl(ApplicationComponentImpl componentImpl,
                ActivityRetainedComponentImpl activityRetainedComponentImpl,
                ActivityCImpl activityCImpl, Fragment fragmentParam) {
            this.componentImpl = componentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            this.activityCImpl = activityCImpl;
        }

        @Override
        public void inject(SendMoneyAbroadFragment fragment) {
            injectSendMoneyAbroadFragment(fragment);
        }

        @CanIgnoreReturnValue
        public final SendMoneyAbroadFragment injectSendMoneyAbroadFragment(SendMoneyAbroadFragment instance) {
            // provideAbroadHelper is called on each injection; this component keeps no copy of the
            // helper.
            SendMoneyAbroadFieldSetter.setAbroadHelper(instance, AbroadHelperModule.provideAbroadHelper());
            return instance;
        }

        @Override
        public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Delegates to the activity component, so a fragment's view models use the same key
            // map and parent components as its activity's.
            return activityCImpl.getHiltInternalFactoryFactory();
        }
    }
}
