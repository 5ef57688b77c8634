/*
 * Declares the Dagger component tree that Hilt uses to inject the app: a @Singleton root,
 * SingletonC, with child subcomponents for retained activity state, activities, view models,
 * fragments, views, views inside fragments and services. Each child hangs off its parent through a
 * small builder module whose subcomponents attribute names the child and whose @Binds method
 * exposes the child's Builder under the matching Hilt builder type. The chain runs SingletonC to
 * ActivityRetainedC and ServiceC, ActivityRetainedC to ActivityC and ViewModelC, ActivityC to
 * FragmentC and ViewC, and FragmentC to ViewWithFragmentC.
 */
package com.quabevel.stickee.global;

import com.quabevel.stickee.mvvm.vm.AuthViewModel_HiltModules;
import com.quabevel.stickee.mvvm.vm.ChatViewModel_HiltModules;
import com.quabevel.stickee.mvvm.vm.ConversationViewModel_HiltModules;
import com.quabevel.stickee.mvvm.vm.FansViewModel_HiltModules;
import com.quabevel.stickee.mvvm.vm.LoginViewModel_HiltModules;
import com.quabevel.stickee.mvvm.vm.Main1ViewModel_HiltModules;
import com.quabevel.stickee.mvvm.vm.Main2ViewModel_HiltModules;
import com.quabevel.stickee.mvvm.vm.MsgViewModel_HiltModules;
import com.quabevel.stickee.mvvm.vm.OperaViewModel_HiltModules;
import com.quabevel.stickee.mvvm.vm.PartnerViewModel_HiltModules;
import com.quabevel.stickee.mvvm.vm.PasswordViewModel_HiltModules;
import com.quabevel.stickee.mvvm.vm.PhoneViewModel_HiltModules;
import com.quabevel.stickee.mvvm.vm.PostInfoViewModel_HiltModules;
import com.quabevel.stickee.mvvm.vm.PostViewModel_HiltModules;
import com.quabevel.stickee.mvvm.vm.SearchViewModel_HiltModules;
import com.quabevel.stickee.mvvm.vm.TravelSearchViewModel_HiltModules;
import com.quabevel.stickee.mvvm.vm.TravelViewModel_HiltModules;
import com.quabevel.stickee.mvvm.vm.UniversityViewModel_HiltModules;
import com.quabevel.stickee.mvvm.vm.UserViewModel_HiltModules;
import com.quabevel.stickee.ui.activity.LoginActivity_GeneratedInjector;
import com.quabevel.stickee.ui.activity.MainActivity_GeneratedInjector;
import com.quabevel.stickee.ui.discover.SearchFragment_GeneratedInjector;
import com.quabevel.stickee.ui.help.TravelBannerFragment_GeneratedInjector;
import com.quabevel.stickee.ui.help.TravelFilterFragment_GeneratedInjector;
import com.quabevel.stickee.ui.help.TravelFlightFragment_GeneratedInjector;
import com.quabevel.stickee.ui.help.TravelListEditFragment_GeneratedInjector;
import com.quabevel.stickee.ui.help.TravelListFragment_GeneratedInjector;
import com.quabevel.stickee.ui.help.TravelListInfoFragment_GeneratedInjector;
import com.quabevel.stickee.ui.help.TravelPartnerFragment_GeneratedInjector;
import com.quabevel.stickee.ui.help.TravelSearchFragment_GeneratedInjector;
import com.quabevel.stickee.ui.login.LoginFragment_GeneratedInjector;
import com.quabevel.stickee.ui.login.PasswordSetFragment_GeneratedInjector;
import com.quabevel.stickee.ui.login.PasswordValidFragment_GeneratedInjector;
import com.quabevel.stickee.ui.main.MainFragment_GeneratedInjector;
import com.quabevel.stickee.ui.main.Module01Fragment_GeneratedInjector;
import com.quabevel.stickee.ui.main.Module03Fragment_GeneratedInjector;
import com.quabevel.stickee.ui.main.Module04Fragment_GeneratedInjector;
import com.quabevel.stickee.ui.main.UniversityFragment_GeneratedInjector;
import com.quabevel.stickee.ui.msg.ChatFragment_GeneratedInjector;
import com.quabevel.stickee.ui.msg.PageListFragment_GeneratedInjector;
import com.quabevel.stickee.ui.post.PostInfoFragment_GeneratedInjector;
import com.quabevel.stickee.ui.post.PostListFragment_GeneratedInjector;
import com.quabevel.stickee.ui.post.PostReleaseFragment_GeneratedInjector;
import com.quabevel.stickee.ui.post.TopicDetailFragment_GeneratedInjector;
import com.quabevel.stickee.ui.user.AccountsFragment_GeneratedInjector;
import com.quabevel.stickee.ui.user.AddAuthV2Fragment_GeneratedInjector;
import com.quabevel.stickee.ui.user.AuthFragment_GeneratedInjector;
import com.quabevel.stickee.ui.user.AuthOtherFragment_GeneratedInjector;
import com.quabevel.stickee.ui.user.CommentListFragment_GeneratedInjector;
import com.quabevel.stickee.ui.user.EditInfoFragment_GeneratedInjector;
import com.quabevel.stickee.ui.user.FansChildFragment_GeneratedInjector;
import com.quabevel.stickee.ui.user.MajorFragment_GeneratedInjector;
import com.quabevel.stickee.ui.user.MyAuthV2Fragment_GeneratedInjector;
import com.quabevel.stickee.ui.user.NicknameFragment_GeneratedInjector;
import com.quabevel.stickee.ui.user.PhoneChangeFragment_GeneratedInjector;
import com.quabevel.stickee.ui.user.PhoneFragment_GeneratedInjector;
import com.quabevel.stickee.ui.user.SecurityFragment_GeneratedInjector;
import com.quabevel.stickee.ui.user.SettingsFragment_GeneratedInjector;
import com.quabevel.stickee.ui.user.SignatureFragment_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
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
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Only a holder for nested declarations; Dagger reads the annotations on the nested types, so
 * nothing here runs on its own and the outer class carries no state.
 */
public final class App_HiltComponents {
  /**
   * Private so the holder is never instantiated; all members are static nested types.
   */
  private App_HiltComponents() {
  }

  /**
   * Installing this module in a component makes ActivityRetainedC that component's child;
   * SingletonC installs it, so the retained component can see every singleton binding.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Lets Hilt's retained-component manager ask for the generic ActivityRetainedComponentBuilder
     * and receive ActivityRetainedC's own Builder, without knowing this concrete type.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(
        ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so each ActivityC is created beneath the retained component
   * and shares the bindings that outlive a configuration change.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Maps the generic activity builder to ActivityC's Builder; the activity component manager
     * obtains it through the ActivityComponentBuilderEntryPoint that ActivityRetainedC implements.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in ActivityC, so every FragmentC is a child of the activity component of its host
   * activity and can use activity-scoped bindings.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Exposes FragmentC's Builder as the FragmentComponentBuilder that ActivityC's
     * FragmentComponentBuilderEntryPoint hands to the fragment component manager.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, making ViewC the component for views that are tied to an activity
   * rather than to a fragment.
   */
  @Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Makes ViewC's Builder available as ViewComponentBuilder, which ActivityC exposes through
     * ViewComponentBuilderEntryPoint.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in SingletonC, so services get a component directly under the root and never see
   * activity-level bindings.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Binds ServiceC's Builder to ServiceComponentBuilder; SingletonC's
     * ServiceComponentBuilderEntryPoint is how the service component manager reaches it.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so each view model component is built beneath the retained
   * component and survives configuration changes along with it.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Binds ViewModelC's Builder to the generic type that the Hilt view model factory uses to
     * create one ViewModelC per requested view model.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in FragmentC, so a view created inside a fragment gets a component under that
   * fragment and can use fragment bindings too.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Binds ViewWithFragmentC's Builder, reached through FragmentC's
     * ViewWithFragmentComponentBuilderEntryPoint.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(
        ViewWithFragmentC.Builder builder);
  }

  @Component(
      modules = {
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class
      }
  )
  @Singleton
  public static abstract class SingletonC implements App_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Lives across configuration changes of one activity. Each KeyModule listed here contributes the
   * key of one view model that the Hilt view model factory uses to recognise it, while the
   * matching BindsModule in ViewModelC supplies the instance; adding or removing a view model
   * means editing both lists together. The lifecycle and SavedStateHandle modules make the
   * retained lifecycle and saved state available to view models created below.
   */
  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          AuthViewModel_HiltModules.KeyModule.class,
          ChatViewModel_HiltModules.KeyModule.class,
          ConversationViewModel_HiltModules.KeyModule.class,
          FansViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          Main1ViewModel_HiltModules.KeyModule.class,
          Main2ViewModel_HiltModules.KeyModule.class,
          MsgViewModel_HiltModules.KeyModule.class,
          OperaViewModel_HiltModules.KeyModule.class,
          PartnerViewModel_HiltModules.KeyModule.class,
          PasswordViewModel_HiltModules.KeyModule.class,
          PhoneViewModel_HiltModules.KeyModule.class,
          PostInfoViewModel_HiltModules.KeyModule.class,
          PostViewModel_HiltModules.KeyModule.class,
          SearchViewModel_HiltModules.KeyModule.class,
          TravelSearchViewModel_HiltModules.KeyModule.class,
          TravelViewModel_HiltModules.KeyModule.class,
          UniversityViewModel_HiltModules.KeyModule.class,
          UserViewModel_HiltModules.KeyModule.class
      }
  )
  public static abstract class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Builder interface Dagger implements; the Hilt manager reaches it through the @Binds in
    // ActivityRetainedCBuilderModule.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * One per activity instance. Implementing LoginActivity_GeneratedInjector and
   * MainActivity_GeneratedInjector is what lets those two activities be injected; an activity not
   * listed here has no inject method. The default view model factory entry points let an activity
   * swap in the Hilt factory, and the builder entry points expose FragmentC and ViewC builders to
   * their managers.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  public static abstract class ActivityC implements LoginActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Created by the activity component manager through ActivityCBuilderModule's binding.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * One per view model. Each BindsModule puts its view model into the map the Hilt view model
   * factory reads, so a view model keyed in ActivityRetainedC but missing here cannot be built;
   * ViewModelFactoriesEntryPoint is how the factory pulls that map out of this component.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          AuthViewModel_HiltModules.BindsModule.class,
          ChatViewModel_HiltModules.BindsModule.class,
          ConversationViewModel_HiltModules.BindsModule.class,
          FansViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          Main1ViewModel_HiltModules.BindsModule.class,
          Main2ViewModel_HiltModules.BindsModule.class,
          MsgViewModel_HiltModules.BindsModule.class,
          OperaViewModel_HiltModules.BindsModule.class,
          PartnerViewModel_HiltModules.BindsModule.class,
          PasswordViewModel_HiltModules.BindsModule.class,
          PhoneViewModel_HiltModules.BindsModule.class,
          PostInfoViewModel_HiltModules.BindsModule.class,
          PostViewModel_HiltModules.BindsModule.class,
          SearchViewModel_HiltModules.BindsModule.class,
          TravelSearchViewModel_HiltModules.BindsModule.class,
          TravelViewModel_HiltModules.BindsModule.class,
          UniversityViewModel_HiltModules.BindsModule.class,
          UserViewModel_HiltModules.BindsModule.class
      }
  )
  public static abstract class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Requested through ViewModelCBuilderModule's binding each time the factory creates a view
    // model.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * One per fragment instance. Every fragment that takes injection must appear in this implements
   * list, since each _GeneratedInjector interface adds that fragment's inject method;
   * FragmentEntryPoint gives fragments the Hilt view model factory, and
   * ViewWithFragmentComponentBuilderEntryPoint exposes the builder for views inside the fragment.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public static abstract class FragmentC implements SearchFragment_GeneratedInjector,
      TravelBannerFragment_GeneratedInjector,
      TravelFilterFragment_GeneratedInjector,
      TravelFlightFragment_GeneratedInjector,
      TravelListEditFragment_GeneratedInjector,
      TravelListFragment_GeneratedInjector,
      TravelListInfoFragment_GeneratedInjector,
      TravelPartnerFragment_GeneratedInjector,
      TravelSearchFragment_GeneratedInjector,
      LoginFragment_GeneratedInjector,
      PasswordSetFragment_GeneratedInjector,
      PasswordValidFragment_GeneratedInjector,
      MainFragment_GeneratedInjector,
      Module01Fragment_GeneratedInjector,
      Module03Fragment_GeneratedInjector,
      Module04Fragment_GeneratedInjector,
      UniversityFragment_GeneratedInjector,
      ChatFragment_GeneratedInjector,
      PageListFragment_GeneratedInjector,
      PostInfoFragment_GeneratedInjector,
      PostListFragment_GeneratedInjector,
      PostReleaseFragment_GeneratedInjector,
      TopicDetailFragment_GeneratedInjector,
      AccountsFragment_GeneratedInjector,
      AddAuthV2Fragment_GeneratedInjector,
      AuthFragment_GeneratedInjector,
      AuthOtherFragment_GeneratedInjector,
      CommentListFragment_GeneratedInjector,
      EditInfoFragment_GeneratedInjector,
      FansChildFragment_GeneratedInjector,
      MajorFragment_GeneratedInjector,
      MyAuthV2Fragment_GeneratedInjector,
      NicknameFragment_GeneratedInjector,
      PhoneChangeFragment_GeneratedInjector,
      PhoneFragment_GeneratedInjector,
      SecurityFragment_GeneratedInjector,
      SettingsFragment_GeneratedInjector,
      SignatureFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    // Obtained by the fragment component manager from ActivityC via FragmentCBuilderModule.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Component for activity-bound views; it installs no modules, so it only sees what ActivityC and
   * its ancestors provide.
   */
  @Subcomponent
  public static abstract class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Built through the ViewComponentBuilder binding declared in ViewCBuilderModule.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Component for views hosted in a fragment; with no modules of its own it relies entirely on
   * FragmentC and its ancestors.
   */
  @Subcomponent
  public static abstract class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Built through the binding in ViewWithFragmentCBuilderModule.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Component for services, child of SingletonC; it adds no modules and so sees only singleton
   * bindings.
   */
  @Subcomponent
  public static abstract class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * Built through the ServiceComponentBuilder binding in ServiceCBuilderModule.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }
}
