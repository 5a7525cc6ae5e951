/*
 * Maps a fixed integer index to one of many per-fragment injector classes and builds that injector
 * on demand. The index is supplied once at construction together with the app component and module
 * object, and every injector created receives those same two objects. create is the only entry
 * point; each call allocates a new injector and never reuses an earlier one.
 */
package app.injection;

public final class FragmentInjectorFactory implements dagger.android.AndroidInjector.Factory {
    /**
     * Values 0 to 28 select a named case; any other value, negatives included, selects the default
     * branch. It never changes after construction, so one factory always builds the same kind of
     * injector.
     */
    public final int fragmentIndex;
    public final AppComponent appComponent;
    public final DpadPttActivityInjector fragmentModule;

    public FragmentInjectorFactory(AppComponent appComponent, DpadPttActivityInjector fragmentModule, int fragmentIndex) {
        this.fragmentIndex = fragmentIndex;
        this.appComponent = appComponent;
        this.fragmentModule = fragmentModule;
    }

    @Override
    public final dagger.android.AndroidInjector create(Object instance) {
        switch (fragmentIndex) {
            case 0:
                return new DpadAboutFragmentInjector(appComponent, fragmentModule);
            case 1:
                return new DpadActivationFragmentInjector(appComponent, fragmentModule);
            case 2:
                return new DpadAudioPathFragmentInjector(appComponent, fragmentModule);
            case 3:
                return new DpadChannelsFragmentInjector(appComponent, fragmentModule);
            case 4:
                return new DpadComposeFragmentInjector(appComponent, fragmentModule);
            case 5:
                return new DpadContactFragmentInjector(appComponent, fragmentModule);
            case 6:
                return new DpadEmailSupportInjector(appComponent, fragmentModule);
            case 7:
                return new DpadExportFragmentInjector(appComponent, fragmentModule);
            case 8:
                return new DpadInCallScreenFragmentInjector(appComponent, fragmentModule);
            case 9:
                // Indexes 9 and 25 share one injector class and differ only in the last
                // constructor argument, 0 here and 1 at index 25.
                return new ImagePickerFragmentInjector(appComponent, fragmentModule, 0);
            case 10:
                return new DpadMessageListInjector(appComponent, fragmentModule);
            case 11:
                return new DpadPlayBackFragmentInjector(appComponent, fragmentModule);
            case 12:
                return new DpadPttButtonSettingFragmentInjector(appComponent, fragmentModule);
            case 13:
                return new DpadPermissionFragmentInjector2(appComponent, fragmentModule);
            case 14:
                return new DpadPermissionListFragmentInjector(appComponent, fragmentModule);
            case 15:
                return new DpadRecentFragmentInjector(appComponent, fragmentModule);
            case 16:
                return new DpadSettingsMembersInjector(appComponent, fragmentModule);
            case 17:
                return new ActFragmentWithSubcomponentInjector(appComponent, fragmentModule);
            case 18:
                return new AddContactToGroupFragmentSecondaryInjector(appComponent, fragmentModule);
            case 19:
                return new ActivationFragmentInjector2(appComponent, fragmentModule);
            case 20:
                return new AboutFragmentInjectorSecond(appComponent, fragmentModule);
            case 21:
                return new AudioPathWidgetFragmentInjector(appComponent, fragmentModule);
            case 22:
                return new CreateGroupFragmentModuleInjector(appComponent, fragmentModule);
            case 23:
                return new ExpandedCallWidgetDpadInjector(appComponent, fragmentModule);
            case 24:
                // Index 24 yields the EmailSupportFragmentInjector, which takes this component and
                // module pair and uses the module for the fragment's child injector.
                return new EmailSupportFragmentInjector(appComponent, fragmentModule);
            case 25:
                return new ImagePickerFragmentInjector(appComponent, fragmentModule, 1);
            case 26:
                return new LegalNoticesFragmentInjector3(appComponent, fragmentModule);
            case 27:
                return new MessageExportFragmentInjector3(appComponent, fragmentModule);
            case 28:
                return new MapFragmentInjector2(appComponent, fragmentModule);
            // Reached for 29 and for every unlisted index; for example a factory built with 40 or
            // -1 still returns this injector instead of failing.
            default:
                return new MessageComposeFragmentInjectorB(appComponent, fragmentModule);
        }
    }
}
