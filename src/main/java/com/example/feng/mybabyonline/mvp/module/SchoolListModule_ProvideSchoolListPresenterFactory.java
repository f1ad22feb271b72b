/*
 * Supplies SchoolListPresenter instances by calling SchoolListModule.provideSchoolListPresenter on
 * every get(). No result is cached, so the module decides whether repeated calls share an
 * instance.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.SchoolListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SchoolListModule_ProvideSchoolListPresenterFactory implements Factory<SchoolListPresenter> {
  private final SchoolListModule module;

  public SchoolListModule_ProvideSchoolListPresenterFactory(SchoolListModule module) {
    // A null module fails here with AssertionError rather than later inside get().
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public SchoolListPresenter get() {
    // A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideSchoolListPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SchoolListPresenter> create(SchoolListModule module) {
    return new SchoolListModule_ProvideSchoolListPresenterFactory(module);
  }
}
