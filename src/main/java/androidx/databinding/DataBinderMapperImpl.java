package androidx.databinding;

/** The app-level mapper, as the data-binding compiler would write it: each module's mapper, with their dependencies. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.dorroro.ads.DataBinderMapperImpl());
    addMapper(new com.dorroro.premiumservices.DataBinderMapperImpl());
    addMapper(new com.dorroro.extension.client.DataBinderMapperImpl());
    addMapper(new com.dorroro.setting.DataBinderMapperImpl());
    addMapper(new com.dorroro.detail.DataBinderMapperImpl());
    addMapper(new com.dorroro.appupdate.DataBinderMapperImpl());
    addMapper(new com.dorroro.home.DataBinderMapperImpl());
  }
}
