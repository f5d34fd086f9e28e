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

import api.BuyLoadService;
import api.ServiceRegistry;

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
import com.dorvoria.mobilewallet.data.repository.messaging.MessagingLocalDataSource;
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
import modules.MapServiceModule;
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

import z3.y_2;

/**
 * Nested component tree: application, activity-retained, activity, fragment, service and view
 * model. Children keep references to their parents and read shared bindings from the application
 * component, so one application component backs every child created from it.
 */
public final class DaggerApplicationComponent {
    /**
     * Each call returns a fresh builder with no module set.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public n9.a_2 applicationModule;

        public Builder() {
        }

        /**
         * Returns this so the call can be chained into build2; a later call replaces the stored
         * module.
         */
        public Builder setApplicationModule(n9.a_2 applicationModule) {
            this.applicationModule = q9.c_2.b(applicationModule);
            return this;
        }

        /**
         * The module is checked with q9.c_2.a against its class and then kept for the component's
         * lifetime; every n9.b_2.a or n9.c_2.a lookup below reads this one module.
         */
        public ApplicationComponent build2() {
            q9.c_2.a(applicationModule, n9.a_2.class);
            return new ApplicationComponentImpl(applicationModule);
        }
    }

    /**
     * Application-wide scope. initialize only creates and wraps SwitchingProvider objects, and the
     * bindings themselves are built inside SwitchingProvider.get, so a binding is not built at
     * construction time.
     */
    public static final class ApplicationComponentImpl extends ApplicationComponent {
        public q9.d_2<FusedLocationProviderClient> fusedLocationProvider;

        public q9.d_2<LocationRepository> locationRepositoryProvider;

        public q9.d_2<HmsMessaging> providesHmsProvider;

        public q9.d_2<HmsInstanceId> providesHmsInstanceIdProvider;

        public q9.d_2<SessionHolder> providesToolsProvider;

        public q9.d_2<TelephonyManager> telephonyManagerProvider;

        public q9.d_2<CarrierDataSource> carrierInfoProvider2;

        public q9.d_2<Geocoder> providesGeocoderProvider;

        public q9.d_2<CountrySubscriptionRepository> addressResolverProvider;

        public q9.d_2<DefaultNotificationHelper> provideStateHolderProvider;

        public q9.d_2<NotificationHelper> subscriptionServiceProvider;

        public q9.d_2<AppDatabase> providesRoomDatabaseProvider;

        public q9.d_2<NotificationDao> localDataSourceProvider;

        public q9.d_2<NotificationsLocalDataSource> remoteRepositoryProvider;

        public q9.d_2<NotificationsRepository> provideAccountProvider;

        public q9.d_2<Object> workerFactoriesProvider;

        public q9.d_2<JaldeTiaRepository> provideNetworkClientProvider;

        public q9.d_2<OutboundRemittanceRepository> provideTransactionProvider;

        public q9.d_2<y_2> provideV2ClientProvider;

        public q9.d_2<CachedDataSource> provideCachedDataSourceV2Provider;

        public q9.d_2<CachedRepository> provideCachedRepositoryV2Provider;

        /**
         * Handed to every child builder and SwitchingProvider so they all read this same graph.
         */
        public final ApplicationComponentImpl self = this;

        public final n9.a_2 applicationModule;

        /**
         * The module is stored before initialize, so a binding built from
         * n9.b_2.a(applicationModule) never reads an unassigned field.
         */
        public ApplicationComponentImpl(n9.a_2 applicationModuleParam) {
            this.applicationModule = applicationModuleParam;
            initialize(applicationModuleParam);
        }

        /**
         * Not cached: each call builds a new CarrierRepository around the shared
         * CarrierDataSource.
         */
        public final CarrierRepository carrierInfoProvider() {
            return new CarrierRepository(carrierInfoProvider2.get());
        }

        /**
         * Not cached: a new data source per call, over the shared FusedLocationProviderClient.
         */
        public final LocationRemoteDataSource locationRemoteDataSource() {
            return new LocationRemoteDataSource(fusedLocationProvider.get());
        }

        /**
         * Not cached; built from the module each call.
         */
        public final MessagingLocalDataSource messagingLocalDataSource() {
            return new MessagingLocalDataSource(n9.b_2.a(applicationModule));
        }

        /**
         * Not cached; the three inputs come from application-wide providers.
         */
        public final MessagingRemoteDataSource messagingRemoteDataSource() {
            return new MessagingRemoteDataSource(providesHmsProvider.get(), providesHmsInstanceIdProvider.get(), providesToolsProvider.get());
        }

        /**
         * Builds a new local and a new remote data source on every call.
         */
        public final MessagingRepository messagingRepository() {
            return new MessagingRepository(messagingLocalDataSource(), messagingRemoteDataSource());
        }

        /**
         * The service comes from MapServiceModule on each call; it is reached only when case 16
         * runs.
         */
        public final ServiceRegistry mapService() {
            return MapServiceModule.provideMapService(n9.c_2.a(applicationModule));
        }

        /**
         * The service comes from BuyLoadServiceModule on each call; it is reached only when case
         * 15 runs.
         */
        public final BuyLoadService retrofitService() {
            return BuyLoadServiceModule.provideJaldeTiaService(n9.c_2.a(applicationModule));
        }

        @Override
        public void inject(ApplicationClass app) {
            injectApplication(app);
        }

        /**
         * No entries; returns an empty immutable set.
         */
        @Override
        public Set<Boolean> c() {
            return ImmutableSet.of();
        }

        /**
         * Each call starts a new activity-retained builder tied to this application graph.
         */
        @Override
        public k9.b_2 d() {
            return new ActivityRetainedCBuilder(self);
        }

        /**
         * Each call starts a new service builder tied to this application graph.
         */
        @Override
        public k9.d_2 a() {
            return new ServiceCBuilder(self);
        }

        /**
         * The key spells out CountrySubscriptionWorker's fully qualified class name and has to
         * change with any rename or move of that class. The raw cast is needed because
         * workerFactoriesProvider is typed as a provider of Object.
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        public final Map<String, ia.a_2<r2.b_2<? extends ListenableWorker>>> mapOfStringAndProviderOfFactoryOf(
                ) {
            return ImmutableMap.<String, ia.a_2<r2.b_2<? extends ListenableWorker>>>of("com.dorvoria.mobilewallet.data.worker.CountrySubscriptionWorker", (ia.a_2) workerFactoriesProvider);
        }

        /**
         * Builds a new factory object on each call, over a newly built single-entry map.
         */
        public final r2.a_2 workerFactory() {
            return r2.d_2.a(mapOfStringAndProviderOfFactoryOf());
        }

        @CanIgnoreReturnValue
        public final ApplicationClass injectApplication(ApplicationClass instance) {
            ApplicationInjections.setWorkConfiguration(instance, workerFactory());
            return instance;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public final void initialize(final n9.a_2 applicationModuleParam) {
            this.fusedLocationProvider = q9.a_2.b(new SwitchingProvider<FusedLocationProviderClient>(self, 3));
            this.locationRepositoryProvider = q9.a_2.b(new SwitchingProvider<LocationRepository>(self, 2));
            this.providesHmsProvider = q9.a_2.b(new SwitchingProvider<HmsMessaging>(self, 4));
            this.providesHmsInstanceIdProvider = q9.a_2.b(new SwitchingProvider<HmsInstanceId>(self, 5));
            this.providesToolsProvider = q9.a_2.b(new SwitchingProvider<SessionHolder>(self, 6));
            this.telephonyManagerProvider = q9.a_2.b(new SwitchingProvider<TelephonyManager>(self, 8));
            this.carrierInfoProvider2 = q9.a_2.b(new SwitchingProvider<CarrierDataSource>(self, 7));
            this.providesGeocoderProvider = q9.a_2.b(new SwitchingProvider<Geocoder>(self, 9));
            this.addressResolverProvider = q9.a_2.b(new SwitchingProvider<CountrySubscriptionRepository>(self, 1));
            this.provideStateHolderProvider = new SwitchingProvider<DefaultNotificationHelper>(self, 10);
            // The raw cast lets the DefaultNotificationHelper provider back the NotificationHelper
            // field, which bypasses the compile-time check that one type fits the other.
            // provideStateHolderProvider itself is left unwrapped.
            this.subscriptionServiceProvider = q9.a_2.b((q9.d_2) provideStateHolderProvider);
            this.providesRoomDatabaseProvider = q9.a_2.b(new SwitchingProvider<AppDatabase>(self, 14));
            this.localDataSourceProvider = q9.a_2.b(new SwitchingProvider<NotificationDao>(self, 13));
            this.remoteRepositoryProvider = q9.a_2.b(new SwitchingProvider<NotificationsLocalDataSource>(self, 12));
            this.provideAccountProvider = q9.a_2.b(new SwitchingProvider<NotificationsRepository>(self, 11));
            // Typed as Object so one SwitchingProvider can return the anonymous r2.b_2 below.
            // Unlike its neighbours, it goes through q9.e_2.a rather than q9.a_2.b.
            this.workerFactoriesProvider = q9.e_2.a(new SwitchingProvider<Object>(self, 0));
            this.provideNetworkClientProvider = q9.a_2.b(new SwitchingProvider<JaldeTiaRepository>(self, 15));
            this.provideTransactionProvider = q9.a_2.b(new SwitchingProvider<OutboundRemittanceRepository>(self, 16));
            this.provideV2ClientProvider = q9.a_2.b(new SwitchingProvider<y_2>(self, 19));
            this.provideCachedDataSourceV2Provider = q9.a_2.b(new SwitchingProvider<CachedDataSource>(self, 18));
            this.provideCachedRepositoryV2Provider = q9.a_2.b(new SwitchingProvider<CachedRepository>(self, 17));
        }

        /** Creates the binding selected by id. */
        public static final class SwitchingProvider<T> implements q9.d_2<T> {
            /**
             * Cases read other bindings through implementation's fields, so those fields must
             * already be assigned when get runs. An id with no case throws AssertionError carrying
             * that id.
             */
            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                switch (id) {
                  case 0:
                  // Returns a factory, not a worker. Each call to its a builds a new
                  // CountrySubscriptionWorker, calling provideCoroutineScope() once per worker,
                  // and passes in the application-wide repositories.
                  return (T) (new r2.b_2<CountrySubscriptionWorker>() {
                    @Override
                    public CountrySubscriptionWorker a(Context context,
                        WorkerParameters parameters) {
                      return new CountrySubscriptionWorker(context, parameters, BackgroundScopeModule.provideCoroutineScope(), implementation.addressResolverProvider.get(), implementation.subscriptionServiceProvider.get(), implementation.provideAccountProvider.get());
                    }
                  });

                  case 1:
                  // Builds a new messaging repository and a new carrier repository each time this
                  // case runs. The location repository and geocoder come from shared providers.
                  return (T) (new CountrySubscriptionRepository(implementation.locationRepositoryProvider.get(), implementation.messagingRepository(), implementation.carrierInfoProvider(), implementation.providesGeocoderProvider.get()));

                  case 2:
                  return (T) (new LocationRepository(implementation.locationRemoteDataSource()));

                  case 3:
                  // Cases 3, 4, 5, 8, 9, 14 and 19 all build from n9.b_2.a of the application
                  // module.
                  return (T) (LocationProviderModule.providesLocationProvider(n9.b_2.a(implementation.applicationModule)));

                  case 4:
                  return (T) (PushProviderModule.providesHms(n9.b_2.a(implementation.applicationModule)));

                  case 5:
                  return (T) (InstanceIdModule.providesHmsInstanceId(n9.b_2.a(implementation.applicationModule)));

                  case 6:
                  // Takes no dependencies.
                  return (T) (ToolModule.providesTools());

                  case 7:
                  return (T) (new CarrierDataSource(n9.b_2.a(implementation.applicationModule), implementation.telephonyManagerProvider.get()));

                  case 8:
                  return (T) (TelephonyModule.providesTelephonyManager(n9.b_2.a(implementation.applicationModule)));

                  case 9:
                  return (T) (GeocoderModule.providesGeocoder(n9.b_2.a(implementation.applicationModule)));

                  case 10:
                  // Plain constructor; both provideStateHolderProvider and
                  // subscriptionServiceProvider read through this case.
                  return (T) (new DefaultNotificationHelper());

                  case 11:
                  // Chain 11 -> 12 -> 13 -> 14: the repository over the local data source, over
                  // the dao, over the database.
                  return (T) (new NotificationsRepository(implementation.remoteRepositoryProvider.get()));

                  case 12:
                  return (T) (new NotificationsLocalDataSource(implementation.localDataSourceProvider.get()));

                  case 13:
                  return (T) (NotificationDaoModule.provideNotificationDao(implementation.providesRoomDatabaseProvider.get()));

                  case 14:
                  return (T) (DatabaseModule.providesRoomDatabase(n9.b_2.a(implementation.applicationModule)));

                  case 15:
                  // The BuyLoadService is created here, through retrofitService.
                  return (T) (new JaldeTiaRepository(implementation.retrofitService()));

                  case 16:
                  // The abroad helper comes straight from its module. SendMoneyAbroadFragment gets
                  // its helper through a separate call, so the two are not the same reference by
                  // this code.
                  return (T) (new OutboundRemittanceRepository(implementation.mapService(), AbroadHelperModule.provideAbroadHelper()));

                  case 17:
                  // Chain 17 -> 18 -> 19: the repository over the data source, over the y_2 built
                  // from the module.
                  return (T) (new CachedRepository(implementation.provideCachedDataSourceV2Provider.get()));

                  case 18:
                  return (T) (new CachedDataSource(implementation.provideV2ClientProvider.get()));

                  case 19:
                  return (T) (DateUtils.create(n9.b_2.a(implementation.applicationModule)));

                  default: throw new AssertionError(id);
                }
            }

            /**
             * id selects the case in get and stays fixed for this provider's lifetime.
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
     * Holds the manager until build; each build creates a separate retained component.
     */
    public static final class ActivityRetainedCBuilder implements k9.b_2 {
        public final ApplicationComponentImpl componentImpl;

        public m9.g_2 manager;

        public ActivityRetainedCBuilder(ApplicationComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }

        /**
         * Returns this for chaining; a later call replaces the stored manager.
         */
        @Override
        public ActivityRetainedCBuilder a(m9.g_2 manager) {
            this.manager = q9.c_2.b(manager);
            return this;
        }

        @Override
        public ActivityRetainedInjectorBase build() {
            q9.c_2.a(manager, m9.g_2.class);
            return new ActivityRetainedComponentImpl(componentImpl, manager);
        }
    }

    /**
     * b reads through one wrapped provider stored in a field, so repeated calls on the same
     * component go through the same source.
     */
    public static final class ActivityRetainedComponentImpl extends ActivityRetainedInjectorBase {
        public final ActivityRetainedComponentImpl self = this;

        public q9.d_2<g9.a_2> activityRetainedLifecycleProvider;

        public final ApplicationComponentImpl componentImpl;

        public ActivityRetainedComponentImpl(ApplicationComponentImpl componentImpl,
                m9.g_2 managerParam) {
            this.componentImpl = componentImpl;
            initialize(managerParam);
        }

        public final void initialize(final m9.g_2 managerParam) {
            this.activityRetainedLifecycleProvider = q9.a_2.b(new SwitchingProvider<g9.a_2>(componentImpl, self, 0));
        }

        /**
         * Each call returns a new activity builder that shares this retained component.
         */
        @Override
        public k9.a_2 a() {
            return new ActivityCBuilder(componentImpl, self);
        }

        @Override
        public g9.a_2 b() {
            return activityRetainedLifecycleProvider.get();
        }

        /**
         * id 0 is the only case; any other id throws AssertionError.
         */
        public static final class SwitchingProvider<T> implements q9.d_2<T> {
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
                  return (T) (m9.c_2.a());

                  default: throw new AssertionError(id);
                }
            }

            public final ApplicationComponentImpl componentImpl;

            public final ActivityRetainedComponentImpl self;

            public final int id;
        }
    }

    /**
     * Holds the service until build.
     */
    public static final class ServiceCBuilder implements k9.d_2 {
        public Service service;

        public final ApplicationComponentImpl componentImpl;

        public ServiceCBuilder(ApplicationComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }

        /**
         * Returns this for chaining; a later call replaces the stored service.
         */
        @Override
        public ServiceCBuilder a(Service service) {
            this.service = q9.c_2.b(service);
            return this;
        }

        /**
         * Checks the service with q9.c_2.a before building.
         */
        @Override
        public ServiceInjectorBase build(

                ) {
            q9.c_2.a(service, Service.class);
            return new ServiceCImpl(componentImpl, service);
        }
    }

    /**
     * The service passed in is not stored; injection reads only application-level bindings.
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
            RepositoryBinder.setNotificationsRepository(instance, componentImpl.provideAccountProvider.get());
            return instance;
        }
    }

    /**
     * Both the SavedStateHandle and the lifecycle must be set before build.
     */
    public static final class ViewModelCBuilder implements k9.e_2 {
        public g9.c_2 viewModelLifecycle;

        public SavedStateHandle savedStateRegistryOwner;

        public final ApplicationComponentImpl componentImpl;

        public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        public ViewModelCBuilder(ApplicationComponentImpl componentImpl,
                ActivityRetainedComponentImpl activityRetainedComponentImpl) {
            this.componentImpl = componentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        }

        /**
         * Returns this for chaining; a later call replaces the stored lifecycle.
         */
        @Override
        public ViewModelCBuilder a(g9.c_2 viewModelLifecycle) {
            this.viewModelLifecycle = q9.c_2.b(viewModelLifecycle);
            return this;
        }

        /**
         * Returns this for chaining; a later call replaces the stored handle.
         */
        @Override
        public ViewModelCBuilder b(SavedStateHandle savedStateRegistryOwner) {
            this.savedStateRegistryOwner = q9.c_2.b(savedStateRegistryOwner);
            return this;
        }

        /**
         * Each value is checked with q9.c_2.a against its class before ViewModelCImpl is built.
         */
        @Override
        public ViewModelComponentBase build(

                ) {
            q9.c_2.a(savedStateRegistryOwner, SavedStateHandle.class);
            q9.c_2.a(viewModelLifecycle, g9.c_2.class);
            return new ViewModelCImpl(componentImpl, activityRetainedComponentImpl, savedStateRegistryOwner, viewModelLifecycle);
        }
    }

    /**
     * These providers are not wrapped, so every get builds a new view model. The repositories
     * passed in come from application-wide providers.
     */
    public static final class ViewModelCImpl extends ViewModelComponentBase {
        public q9.d_2<JaldeTiaViewModel> jaldeTiaViewModelProvider;

        public q9.d_2<TopUpViewModel> topUpViewModelProvider;

        public q9.d_2<LoginViewModel> loginViewModelProvider;

        public q9.d_2<OutboundRemittanceViewModel> transactionViewModelProvider;

        public q9.d_2<ProfileViewModel> profileViewModelProvider;

        public final ViewModelCImpl self = this;

        public final ApplicationComponentImpl componentImpl;

        public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        public ViewModelCImpl(ApplicationComponentImpl componentImpl,
                ActivityRetainedComponentImpl activityRetainedComponentImpl,
                SavedStateHandle savedStateRegistryOwnerParam, final g9.c_2 viewModelLifecycleParam) {
            this.componentImpl = componentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            initialize(savedStateRegistryOwnerParam, viewModelLifecycleParam);
        }

        public final void initialize(final SavedStateHandle savedStateRegistryOwnerParam,
                final g9.c_2 viewModelLifecycleParam) {
            this.jaldeTiaViewModelProvider = new SwitchingProvider<JaldeTiaViewModel>(componentImpl, activityRetainedComponentImpl, self, 0);
            this.topUpViewModelProvider = new SwitchingProvider<TopUpViewModel>(componentImpl, activityRetainedComponentImpl, self, 1);
            this.loginViewModelProvider = new SwitchingProvider<LoginViewModel>(componentImpl, activityRetainedComponentImpl, self, 2);
            this.transactionViewModelProvider = new SwitchingProvider<OutboundRemittanceViewModel>(componentImpl, activityRetainedComponentImpl, self, 3);
            this.profileViewModelProvider = new SwitchingProvider<ProfileViewModel>(componentImpl, activityRetainedComponentImpl, self, 4);
        }

        /**
         * The keys must be distinct, or ImmutableMap.of throws IllegalArgumentException. This map
         * lists the same five view models as getMapOfClassOfAndBooleanOf in ActivityCImpl, so
         * adding a view model means adding it to both.
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        public Map<Class<?>, ia.a_2<androidx.lifecycle.ViewModel>> a() {
            return q9.b_2.a(ImmutableMap.of(JaldeTiaViewModelBindsKey.key, (ia.a_2) jaldeTiaViewModelProvider, TopUpViewModelBindsKey.key, (ia.a_2) topUpViewModelProvider, LoginViewModelBindsKey.key, (ia.a_2) loginViewModelProvider, OutboundRemittanceViewModelBindsKey.key, (ia.a_2) transactionViewModelProvider, ProfileViewModelBindsKey.key, (ia.a_2) profileViewModelProvider));
        }

        /**
         * No entries; returns an empty immutable map.
         */
        @Override
        public Map<Class<?>, Object> b() {
            return ImmutableMap.<Class<?>, Object>of();
        }

        public static final class SwitchingProvider<T> implements q9.d_2<T> {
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
                // Each case constructs a new view model. TopUpViewModel takes n9.b_2.a of the
                // module directly. ProfileViewModel shares the location and country-subscription
                // repositories with the worker.
                switch (id) {
                  case 0:
                  return (T) (new JaldeTiaViewModel(componentImpl.provideNetworkClientProvider.get()));

                  case 1:
                  return (T) (new TopUpViewModel(n9.b_2.a(this.componentImpl.applicationModule)));

                  case 2:
                  return (T) (new LoginViewModel(componentImpl.provideAccountProvider.get()));

                  case 3:
                  return (T) (new OutboundRemittanceViewModel(componentImpl.provideTransactionProvider.get()));

                  case 4:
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
     * Holds the activity until build.
     */
    public static final class ActivityCBuilder implements k9.a_2 {
        public final ApplicationComponentImpl componentImpl;

        public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        public Activity activity;

        public ActivityCBuilder(ApplicationComponentImpl componentImpl,
                ActivityRetainedComponentImpl activityRetainedComponentImpl) {
            this.componentImpl = componentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        }

        /**
         * Returns this for chaining; a later call replaces the stored activity.
         */
        @Override
        public ActivityCBuilder a(Activity activity) {
            this.activity = q9.c_2.b(activity);
            return this;
        }

        /**
         * Checks the activity with q9.c_2.a before building.
         */
        @Override
        public ActivityInjectorBase build() {
            q9.c_2.a(activity, Activity.class);
            return new ActivityCImpl(componentImpl, activityRetainedComponentImpl, activity);
        }
    }

    /**
     * The activity passed in is not stored. Members come from application-level bindings, and the
     * inject overloads exist because ActivityInjectorBase's interfaces declare them.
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

        /**
         * Nothing to set for this activity type.
         */
        @Override
        public void inject(SplashActivity activity) {
        }

        /**
         * Each call returns a new fragment builder tied to this activity component.
         */
        @Override
        public k9.c_2 i() {
            return new FragmentCBuilder(componentImpl, activityRetainedComponentImpl, self);
        }

        /**
         * Pairs the key map with a new ViewModelCBuilder; fragments reach this same method through
         * FragmentCImpl.a.
         */
        @Override
        public l9.a_2.c_2 a() {
            return l9.b_2.a(getMapOfClassOfAndBooleanOf(), new ViewModelCBuilder(componentImpl, activityRetainedComponentImpl));
        }

        @Override
        public void inject(LandingActivity activity) {
            injectLandingActivity(activity);
        }

        @Override
        public void inject(LoginActivity activity) {
            injectLoginActivity(activity);
        }

        /**
         * Nothing to set for this activity type.
         */
        @Override
        public void inject(JaldeTiaActivity activity) {
        }

        /**
         * Nothing to set for this activity type.
         */
        @Override
        public void inject(TransactionBasedActivity activity) {
        }

        @Override
        public void inject(NotificationMainActivity activity) {
            injectNotificationMainActivity(activity);
        }

        /**
         * Nothing to set for this activity type.
         */
        @Override
        public void inject(CameraxActivity activity) {
        }

        /**
         * The Landing, Login and NotificationMain activities each receive the
         * NotificationsRepository from provideAccountProvider.
         */
        @CanIgnoreReturnValue
        public final LandingActivity injectLandingActivity(LandingActivity instance) {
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
         * must list the same five view models as ViewModelCImpl.a.
         */
        public Map<Class<?>, Boolean> getMapOfClassOfAndBooleanOf() {
            return q9.b_2.a(ImmutableMap.of(JaldeTiaViewModelKeyModuleKey.key, JaldeTiaViewModelKeyModule.provide(), TopUpViewModelKeyModuleKey.key, TopUpViewModelKeyModule.provide(), LoginViewModelKeyModuleKey.key, LoginViewModelKeyModule.provide(), OutboundRemittanceViewModelKeyModuleKey.key, OutboundRemittanceViewModelKeyModule.provide(), ProfileViewModelKeyModuleKey.key, ProfileViewModelKeyModule.provide()));
        }
    }

    /**
     * Holds the fragment until build.
     */
    public static final class FragmentCBuilder implements k9.c_2 {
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

        /**
         * Returns this for chaining; a later call replaces the stored fragment.
         */
        @Override
        public FragmentCBuilder a(Fragment fragment) {
            this.fragment = q9.c_2.b(fragment);
            return this;
        }

        /**
         * Checks the fragment with q9.c_2.a before building.
         */
        @Override
        public FragmentInjectorBase build() {
            q9.c_2.a(fragment, Fragment.class);
            return new FragmentCImpl(componentImpl, activityRetainedComponentImpl, activityCImpl, fragment);
        }
    }

    /**
     * The fragment passed in is not stored; the component keeps only its parents.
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

        /**
         * Calls AbroadHelperModule.provideAbroadHelper on every injection rather than reading a
         * stored binding.
         */
        @CanIgnoreReturnValue
        public final SendMoneyAbroadFragment injectSendMoneyAbroadFragment(SendMoneyAbroadFragment instance) {
            SendMoneyAbroadFieldSetter.setAbroadHelper(instance, AbroadHelperModule.provideAbroadHelper());
            return instance;
        }

        /**
         * Delegates to the activity, so a fragment sees the same view-model key map as its
         * activity.
         */
        @Override
        public l9.a_2.c_2 a() {
            return activityCImpl.a();
        }
    }
}
