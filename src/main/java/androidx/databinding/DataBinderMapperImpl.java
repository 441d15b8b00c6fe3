package androidx.databinding;

/**
 * What the data-binding compiler generates in an app: DataBindingUtil instantiates this class.
 * Each part's mapper is added here once the part is in the build (addMapper also adds the
 * mapper's dependencies).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.weldatro.framework.DataBinderMapperImpl());
        addMapper(new com.zaldero.app.base.DataBinderMapperImpl());
        addMapper(new com.zaldero.app.forum.DataBinderMapperImpl());
        addMapper(new com.zaldero.app.employer.DataBinderMapperImpl());
        addMapper(new com.zaldero.team.DataBinderMapperImpl());
        addMapper(new com.zaldero.app.worker.DataBinderMapperImpl());
        addMapper(new com.zaldero.app.chat.DataBinderMapperImpl());
        addMapper(new com.lanlavio.app.DataBinderMapperImpl());
    }
}
