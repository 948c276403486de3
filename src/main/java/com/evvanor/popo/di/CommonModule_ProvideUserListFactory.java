/*
 * Dagger factory for the List<String> binding, reached through one shared static instance. Both
 * get and provideInstance delegate to proxyProvideUserList, which calls
 * CommonModule.provideUserList, so each call builds a new empty list.
 */
package com.evvanor.popo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CommonModule_ProvideUserListFactory implements Factory<List<String>> {
  private static final CommonModule_ProvideUserListFactory INSTANCE = new CommonModule_ProvideUserListFactory();

  @Override
  public List<String> get() {
    return provideInstance();
  }

  public static List<String> provideInstance() {
    return proxyProvideUserList();
  }

  public static CommonModule_ProvideUserListFactory create() {
    return INSTANCE;
  }

  public static List<String> proxyProvideUserList() {
    // Throws NullPointerException with this message if provideUserList ever returns null.
    return Preconditions.checkNotNull(CommonModule.provideUserList(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
