/*
 * Declares the Dagger component tree for the app: SingletonC is the root, and the other six
 * classes are subcomponents. Each parent installs a builder module whose @Module(subcomponents =
 * ...) registers one child, and whose @Binds exposes that child's Builder as a Hilt builder
 * interface. Hilt's component managers ask the parent for that interface to create the child. The
 * chain runs from SingletonC to ActivityRetainedC and ServiceC. ActivityRetainedC leads to
 * ActivityC and ViewModelC, ActivityC leads to FragmentC and ViewC, and FragmentC leads to
 * ViewWithFragmentC. Each view model's KeyModule is installed in ActivityRetainedC and its
 * BindsModule in ViewModelC, so adding a view model means adding both.
 */
package com.lorderio.doctor;

import com.lorderio.doctor.di.NetworkModule;
import com.lorderio.doctor.ui.screens.appointments.AppointmentDetailViewModel_HiltModules;
import com.lorderio.doctor.ui.screens.appointments.AppointmentsViewModel_HiltModules;
import com.lorderio.doctor.ui.screens.auth.LoginViewModel_HiltModules;
import com.lorderio.doctor.ui.screens.auth.RegisterViewModel_HiltModules;
import com.lorderio.doctor.ui.screens.dashboard.DashboardViewModel_HiltModules;
import com.lorderio.doctor.ui.screens.notifications.NotificationsViewModel_HiltModules;
import com.lorderio.doctor.ui.screens.onboarding.OnboardingViewModel_HiltModules;
import com.lorderio.doctor.ui.screens.profile.ProfileEditViewModel_HiltModules;
import com.lorderio.doctor.ui.screens.profile.ProfileViewModel_HiltModules;
import com.lorderio.doctor.ui.screens.schedule.ScheduleViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Used as a namespace that groups the components and builder modules as nested types. Dagger
 * processes the nested types, and nothing uses this class as an object.
 */
public final class TiziDoctorApp_HiltComponents {

    /**
     * The private constructor stops instantiation of the holder class.
     */
    private TiziDoctorApp_HiltComponents() {}

    /** Singleton component — application-level, lives for the process lifetime. */
    @Component(modules = {
        ApplicationContextModule.class,
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
        NetworkModule.class,
        TiziDoctorApp_HiltComponents.ActivityRetainedCBuilderModule.class,
        TiziDoctorApp_HiltComponents.ServiceCBuilderModule.class
    })
    @Singleton
    public abstract static class SingletonC implements
        TiziDoctorApp_GeneratedInjector,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint,
        SingletonComponent,
        GeneratedComponent {}

    /** ActivityRetainedComponent — survives configuration changes (rotation, etc.). */
    @Subcomponent(modules = {
        AppointmentDetailViewModel_HiltModules.KeyModule.class,
        AppointmentsViewModel_HiltModules.KeyModule.class,
        DashboardViewModel_HiltModules.KeyModule.class,
        HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
        LoginViewModel_HiltModules.KeyModule.class,
        NotificationsViewModel_HiltModules.KeyModule.class,
        OnboardingViewModel_HiltModules.KeyModule.class,
        ProfileEditViewModel_HiltModules.KeyModule.class,
        ProfileViewModel_HiltModules.KeyModule.class,
        RegisterViewModel_HiltModules.KeyModule.class,
        ScheduleViewModel_HiltModules.KeyModule.class,
        TiziDoctorApp_HiltComponents.ActivityCBuilderModule.class,
        TiziDoctorApp_HiltComponents.ViewModelCBuilderModule.class
    })
    @ActivityRetainedScoped
    public abstract static class ActivityRetainedC implements
        ActivityRetainedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
        GeneratedComponent {
        // The builder Dagger uses to create ActivityRetainedC as a child of SingletonC. It extends
        // Hilt's ActivityRetainedComponentBuilder so that ActivityRetainedCBuilderModule can bind
        // it to that type. Removing it leaves Dagger no way to create the subcomponent from its
        // parent.
        @Subcomponent.Builder
        interface Builder extends ActivityRetainedComponentBuilder {}
    }

    /** ActivityComponent — one per activity instance. */
    @Subcomponent(modules = {
        HiltWrapper_ActivityModule.class,
        HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
        TiziDoctorApp_HiltComponents.FragmentCBuilderModule.class,
        TiziDoctorApp_HiltComponents.ViewCBuilderModule.class
    })
    public abstract static class ActivityC implements
        MainActivity_GeneratedInjector,
        ActivityComponent,
        DefaultViewModelFactories.ActivityEntryPoint,
        HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        ViewComponentManager.ViewComponentBuilderEntryPoint,
        GeneratedComponent {
        // Bound by ActivityCBuilderModule, which ActivityRetainedC installs. Each ActivityC is
        // therefore a child of a retained component and can resolve the retained component's
        // bindings. This includes the view model key modules installed there.
        @Subcomponent.Builder
        interface Builder extends ActivityComponentBuilder {}
    }

    /** ViewModelComponent — lives for the duration of a ViewModel. */
    @Subcomponent(modules = {
        AppointmentDetailViewModel_HiltModules.BindsModule.class,
        AppointmentsViewModel_HiltModules.BindsModule.class,
        DashboardViewModel_HiltModules.BindsModule.class,
        HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
        LoginViewModel_HiltModules.BindsModule.class,
        NotificationsViewModel_HiltModules.BindsModule.class,
        OnboardingViewModel_HiltModules.BindsModule.class,
        ProfileEditViewModel_HiltModules.BindsModule.class,
        ProfileViewModel_HiltModules.BindsModule.class,
        RegisterViewModel_HiltModules.BindsModule.class,
        ScheduleViewModel_HiltModules.BindsModule.class
    })
    public abstract static class ViewModelC implements
        ViewModelComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        GeneratedComponent {
        // Bound by ViewModelCBuilderModule inside ActivityRetainedC, not ActivityC. As a result, a
        // view model's component sees singleton and activity-retained bindings but none of the
        // bindings installed in ActivityC or below.
        @Subcomponent.Builder
        interface Builder extends ViewModelComponentBuilder {}
    }

    /** FragmentComponent — one per fragment instance. */
    @Subcomponent(modules = {
        TiziDoctorApp_HiltComponents.ViewWithFragmentCBuilderModule.class
    })
    public abstract static class FragmentC implements
        FragmentComponent,
        DefaultViewModelFactories.FragmentEntryPoint,
        ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
        GeneratedComponent {
        // Created through FragmentCBuilderModule, which ActivityC installs, so fragment components
        // inherit the activity's bindings. FragmentC's own module registers ViewWithFragmentC
        // beneath it.
        @Subcomponent.Builder
        interface Builder extends FragmentComponentBuilder {}
    }

    /** ViewComponent — one per view instance (non-fragment view). */
    @Subcomponent
    public abstract static class ViewC implements
        ViewComponent,
        GeneratedComponent {
        /**
         * ViewC lists no modules of its own. Every binding it can supply therefore comes from its
         * parent ActivityC and that component's ancestors.
         */
        @Subcomponent.Builder
        interface Builder extends ViewComponentBuilder {}
    }

    /** ViewWithFragmentComponent — one per view inside a fragment. */
    @Subcomponent
    public abstract static class ViewWithFragmentC implements
        ViewWithFragmentComponent,
        GeneratedComponent {
        /**
         * Registered by the module installed in FragmentC, so views created in a fragment can use
         * fragment bindings that a plain ViewC cannot reach.
         */
        @Subcomponent.Builder
        interface Builder extends ViewWithFragmentComponentBuilder {}
    }

    /** ServiceComponent — one per service instance. */
    @Subcomponent
    public abstract static class ServiceC implements
        ServiceComponent,
        GeneratedComponent {
        /**
         * ServiceCBuilderModule is installed directly in SingletonC, so a service's component sees
         * application-level bindings and nothing from the activity branch.
         */
        @Subcomponent.Builder
        interface Builder extends ServiceComponentBuilder {}
    }

    // --- Builder Modules (bind-only, no provides) ---

    @dagger.Module(subcomponents = ActivityRetainedC.class)
    interface ActivityRetainedCBuilderModule {
        @Binds
        ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
    }

    /**
     * Registers ActivityC as a subcomponent of whichever component installs this module, here
     * ActivityRetainedC. Moving it to another component's module list changes ActivityC's parent
     * and the bindings it can reach.
     */
    @dagger.Module(subcomponents = ActivityC.class)
    interface ActivityCBuilderModule {
        /**
         * Lets Hilt's activity component manager obtain the builder as ActivityComponentBuilder
         * without referring to ActivityC.Builder directly.
         */
        @Binds
        ActivityComponentBuilder bind(ActivityC.Builder builder);
    }

    /**
     * Installed in ActivityRetainedC, which makes ViewModelC a sibling of ActivityC rather than a
     * child of it.
     */
    @dagger.Module(subcomponents = ViewModelC.class)
    interface ViewModelCBuilderModule {
        /**
         * HiltViewModelFactory requests ViewModelComponentBuilder to build one ViewModelC per view
         * model it creates, and this binding supplies it.
         */
        @Binds
        ViewModelComponentBuilder bind(ViewModelC.Builder builder);
    }

    /**
     * Installed in ActivityC. ViewC is therefore created per activity, below the activity's
     * bindings.
     */
    @dagger.Module(subcomponents = ViewC.class)
    interface ViewCBuilderModule {
        @Binds
        ViewComponentBuilder bind(ViewC.Builder builder);
    }

    /**
     * Installed in ActivityC, placing FragmentC beneath the activity component.
     */
    @dagger.Module(subcomponents = FragmentC.class)
    interface FragmentCBuilderModule {
        @Binds
        FragmentComponentBuilder bind(FragmentC.Builder builder);
    }

    /**
     * Installed only in FragmentC, so ViewWithFragmentC exists only below a fragment component.
     */
    @dagger.Module(subcomponents = ViewWithFragmentC.class)
    interface ViewWithFragmentCBuilderModule {
        @Binds
        ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
    }

    /**
     * Installed in SingletonC, placing ServiceC directly under the root component.
     */
    @dagger.Module(subcomponents = ServiceC.class)
    interface ServiceCBuilderModule {
        /**
         * Lets Hilt's service component manager request ServiceComponentBuilder from the singleton
         * component to create a ServiceC for a service.
         */
        @Binds
        ServiceComponentBuilder bind(ServiceC.Builder builder);
    }
}
