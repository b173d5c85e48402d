/*
 * The constructor registers the app module's own DataBinderMapperImpl, and MergedDataBinderMapper
 * then answers binding lookups through it.
 */
package androidx.databinding;

/**
 * Root mapper that DataBindingUtil creates, as the data-binding compiler generates it for the
 * application: it merges the app's mapper, which brings in those of its libraries.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new sjz.cn.bill.dman.DataBinderMapperImpl());
  }
}
