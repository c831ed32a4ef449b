/*
 * Wires the app's object graph by hand for Hilt's runtime. AppComponent builds app-wide objects
 * lazily on first access, ActivityComponent hands out a new fragment-component builder on each
 * call, and each AppFragmentComponent answers Hilt's inject calls and supplies the view-model
 * factory. That factory receives the classes in AppComponent.viewModels and a ViewModels builder;
 * the builder is given the SavedStateHandle, and build() then turns each map entry into a Provider
 * that calls its lambda with that handle. Every network client starts from okHttpClient, so
 * HostSetting sees all of their requests.
 */
package cloud.talrolor.sstream

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.paging.PagingConfig
import androidx.preference.PreferenceManager
import com.domain.network.api.alldebrid.AllBellebexApi
import com.domain.usecases.trakt.TraktClient
import com.domain.usecases.trakt.TraktService
import com.dorroro.setting.viewmodel.AllBellebexViewModel
import com.dorroro.setting.viewmodel.CategoriesViewModel
import com.dorroro.setting.viewmodel.TraktLoginViewModel
import androidx.room.Room
import bellebex.AddMagnetUseCase
import bellebex.DownloadsListUseCase
import bellebex.TorrentsListUseCase
import com.domain.nativelib.NativeLib
import com.domain.network.api.openSubtitle.OpenSubtitlesApi
import com.domain.network.api.sstream.SStreamApi
import com.domain.persistence.MVDatabase
import com.domain.usecases.CalendarRepository
import com.domain.usecases.EpisodeRepository
import com.domain.usecases.ShowRepository
import com.domain.usecases.app.LoadHouseAdUseCase
import com.domain.usecases.local.LocalEntityFlows
import com.domain.usecases.local.UpNextEpisodeStore
import com.domain.usecases.premium.realdebrid.UnRestrictCheck
import com.dorroro.ads.AdManager
import com.dorroro.appupdate.AppUpdateFragment
import com.dorroro.appupdate.AppUpdateViewModel
import com.dorroro.appupdate.BaseAppUpdateFragment_GeneratedInjector
import com.dorroro.extension.ExtensionComponent
import com.dorroro.extension.ExtensionFragment
import com.dorroro.home.ui.home.HomeViewModel
import com.dorroro.premiumservices.ui.views.DownloadedFragmentComponent
import com.dorroro.premiumservices.ui.views.RDTorrentFragment
import com.dorroro.premiumservices.ui.views.TorrentFragmentComponent
import com.dorroro.stream.ui.viewmodel.StreamViewModel
import com.domain.network.api.tmdb.TmdbClient
import com.domain.usecases.ProviderApi
import com.domain.usecases.RatingUseCase
import com.dorroro.detail.ui.CreditDetailComponent
import com.dorroro.detail.ui.EpisodeDetailComponent
import com.dorroro.detail.ui.EpisodeListComponent
import com.dorroro.detail.ui.MovieDetailComponent
import com.dorroro.detail.ui.MovieDetailFragment
import com.dorroro.detail.ui.ShowDetailComponent
import com.dorroro.detail.ui.ShowDetailFragment
import com.dorroro.detail.ui.viewmodel.DetailViewModel
import com.google.gson.Gson
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.InternalFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import javax.inject.Provider
import okhttp3.OkHttpClient
import realdebrid.RealBellebexClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import time.TimeProvider

/**
 * The app's component, written by hand in place of Hilt's compiler: it creates the app-wide
 * objects (database, API clients, use cases) and the view models the screens ask for.
 */
class AppComponent(val context: Context) : GeneratedComponent,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint {

    /**
     * One Gson instance serves every Retrofit converter here and the AllBellebex view model, so
     * JSON handling is set up in one place.
     */
    val gson = Gson()
    /**
     * The shared client, built on first use. Every other client here is this one or a copy made
     * with newBuilder, so HostSetting runs on all of their requests.
     */
    val okHttpClient: OkHttpClient by lazy { OkHttpClient.Builder().addInterceptor(HostSetting).build() }
    val httpFetcher by lazy { fetcher.HttpFetcher(okHttpClient) }
    /**
     * Retrofit requires a base URL that ends in a slash, so that relative paths such as
     * "ads/configs" resolve under it.
     */
    val sStreamApi: SStreamApi by lazy {
        Retrofit.Builder().baseUrl(SStreamApi.BASE_URL).client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson)).build().create(SStreamApi::class.java)
    }
    /**
     * The ad manager is built on first access. MainActivity.onCreate calls its init, which forces
     * creation along with the backend API.
     */
    val adManager by lazy { AdManager(PreferenceManager.getDefaultSharedPreferences(context), LoadHouseAdUseCase(sStreamApi)) }

    /**
     * The file name fixes where the data lives on disk; under a different name, Room would open a
     * new, empty database.
     */
    val database: MVDatabase by lazy { Room.databaseBuilder(context, MVDatabase::class.java, "mvdatabase.db").build() }
    val timeProvider by lazy { TimeProvider() }
    /**
     * This reads localEntityFlows, which is declared below. Lazy delegates build each value on
     * first access, so the order of declaration does not matter.
     */
    val showRepository by lazy { ShowRepository(localEntityFlows) }
    val calendarRepository by lazy { CalendarRepository(database) }
    val localEntityFlows by lazy { LocalEntityFlows(database) }
    /**
     * The first access also builds the shared show and calendar repositories and the database, if
     * they do not exist yet; the EpisodeRepository is a new instance owned by this store.
     */
    val upNextEpisodeStore by lazy {
        UpNextEpisodeStore(database, EpisodeRepository(), showRepository, calendarRepository, timeProvider)
    }

    // Detail screens
    val tmdb by lazy { TmdbClient(context.getString(R.string.tmdb_api_key), okHttpClient) }
    /**
     * This depends on traktService, which is declared further down; it is resolved lazily on the
     * first call.
     */
    val ratingUseCase by lazy { RatingUseCase(traktService) }
    /**
     * This wraps its own NativeLib instance; StreamViewModel creates a separate NativeLib for each
     * view model.
     */
    val providerApi by lazy { ProviderApi(NativeLib()) }

    // Settings and accounts
    val traktService by lazy {
        // The client id and secret come from string resources, and the client gets the default
        // shared preferences.
        TraktService(TraktClient(PreferenceManager.getDefaultSharedPreferences(context),
            context.getString(R.string.trakt_client_id), context.getString(R.string.trakt_client_secret)))
    }
    /**
     * Its client is a copy of the shared one plus an interceptor that sets the Authorization
     * header. Because the copied interceptors come first, HostSetting rewrites the URL before the
     * header is added.
     */
    val allBellebexApi: AllBellebexApi by lazy {
        // The key is read from preferences on every request rather than once, so a key saved after
        // sign-in applies without rebuilding the client.
        val apiKey = { PreferenceManager.getDefaultSharedPreferences(context).getString("alldebrid.api-key", "") }
        Retrofit.Builder().baseUrl("https://api.alldebrid.com/").addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpClient.newBuilder().addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer ${apiKey()}").build()) }.build())
            .build().create(AllBellebexApi::class.java)
    }

    /**
     * This is not lazy itself, but each caller below is, so Retrofit builds one proxy per API on
     * its first use, with the shared client and converter and no extra headers.
     */
    private fun <T> premiumApi(baseUrl: String, api: Class<T>): T = Retrofit.Builder().baseUrl(baseUrl).client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(gson)).build().create(api)
    /**
     * One RealBellebexClient instance backs the four Real-Debrid use cases below.
     */
    val realBellebexClient by lazy { premiumApi("https://api.real-debrid.com/rest/1.0/", RealBellebexClient::class.java) }
    val openSubtitlesApi by lazy { premiumApi("https://api.opensubtitles.com/api/v1/", OpenSubtitlesApi::class.java) }
    val addMagnetUseCase by lazy { AddMagnetUseCase(realBellebexClient) }
    /**
     * PagingConfig(20) sets a page size of 20 for the downloads list and, on the next line, the
     * torrents list.
     */
    val downloadsListUseCase by lazy { DownloadsListUseCase(realBellebexClient, PagingConfig(20)) }
    val torrentsListUseCase by lazy { TorrentsListUseCase(realBellebexClient, PagingConfig(20)) }
    val unRestrictCheck by lazy { UnRestrictCheck(realBellebexClient) }

    /** The view models that Hilt's factory creates, by class. */
    val viewModels: Map<Class<*>, (SavedStateHandle) -> ViewModel> = mapOf(
        AppUpdateViewModel::class.java to { handle -> AppUpdateViewModel(context, handle) },
        DetailViewModel::class.java to { handle -> DetailViewModel(this, handle) },
        StreamViewModel::class.java to { _ -> StreamViewModel(NativeLib(), openSubtitlesApi) },
        AllBellebexViewModel::class.java to { _ -> AllBellebexViewModel(allBellebexApi, PreferenceManager.getDefaultSharedPreferences(context), gson) },
        TraktLoginViewModel::class.java to { _ -> TraktLoginViewModel(traktService.client) },
        HomeViewModel::class.java to { _ -> HomeViewModel(this) },
        CategoriesViewModel::class.java to { _ -> CategoriesViewModel(PreferenceManager.getDefaultSharedPreferences(context)) },
    )

    /**
     * An empty set means the flag is not set, so Hilt keeps its default Fragment.getContext
     * behaviour.
     */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()
}

/** MainActivity's component: it builds each Hilt fragment's component. */
class ActivityComponent(val app: AppComponent) : GeneratedComponent,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint {
    /**
     * A new builder is returned on each call, so every fragment gets its own component; Hilt calls
     * fragment() before build().
     */
    override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
        // If build() were called before fragment(), it would throw
        // UninitializedPropertyAccessException.
        private lateinit var fragment: Fragment
        override fun fragment(fragment: Fragment) = apply { this.fragment = fragment }
        // Every fragment component shares the single AppComponent, so all fragments see the same
        // app-wide objects.
        override fun build() = AppFragmentComponent(app, fragment)
    }
}

/**
 * One Hilt fragment's component. The fragments have no injected fields, so each inject() only
 * checks that it serves its own fragment; their view models come from the factory below.
 */
class AppFragmentComponent(val app: AppComponent, val fragment: Fragment) : FragmentComponent, GeneratedComponent,
    DefaultViewModelFactories.FragmentEntryPoint, DownloadedFragmentComponent, TorrentFragmentComponent, ExtensionComponent,
    CreditDetailComponent, EpisodeDetailComponent, EpisodeListComponent, MovieDetailComponent, ShowDetailComponent,
    BaseAppUpdateFragment_GeneratedInjector {

    /** The no-argument inject() of the fragments that name none (RDDownloadedFragment, CreditDetailFragment, ...): nothing to inject. */
    override fun inject() {}

    /**
     * check throws IllegalStateException when Hilt passes a fragment other than the one this
     * component was built for.
     */
    override fun inject(fragment: RDTorrentFragment) = check(fragment === this.fragment)

    /**
     * This injector takes no argument, so only the type of the stored fragment can be checked.
     */
    override fun injectExtensionFragment() = check(fragment is ExtensionFragment)

    override fun inject(fragment: MovieDetailFragment) = check(fragment === this.fragment)

    override fun inject(fragment: ShowDetailFragment) = check(fragment === this.fragment)

    /**
     * Like injectExtensionFragment, this can only check the stored fragment's type.
     */
    override fun injectAppUpdateFragment() = check(fragment is AppUpdateFragment)

    /**
     * The keys of AppComponent.viewModels tell Hilt's factory which classes it builds, and
     * ViewModels builds the component that creates them; the map is rebuilt on each call.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        InternalFactories.create(app.viewModels.keys.associateWith { false }, ViewModels(app))
}

/** Builds a view model's component around its SavedStateHandle. */
class ViewModels(private val app: AppComponent) : ViewModelComponentBuilder {
    /**
     * This is set by savedStateHandle() before build(). It is read only when a Provider's get()
     * runs, so a get without a handle would throw.
     */
    private lateinit var handle: SavedStateHandle

    override fun savedStateHandle(handle: SavedStateHandle) = apply { this.handle = handle }

    /**
     * The lifecycle is not stored; the builder returns itself unchanged.
     */
    override fun viewModelLifecycle(lifecycle: ViewModelLifecycle) = this

    override fun build(): ViewModelComponent = object : ViewModelComponent, GeneratedComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        // Each creation lambda is wrapped in a Provider, so every get() builds a new view model
        // with this builder's handle. For example, DetailViewModel receives the AppComponent and
        // that handle.
        override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> =
            app.viewModels.mapValues { (_, create) -> Provider { create(handle) } }

        // An empty map means no view model here is built through an assisted factory.
        override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()
    }
}
