/*
 * Dagger component tying AddressBookModule to the address book screen.
 */
package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.AddressBookModule;
import com.example.feng.mybabyonline.ui.user.AddressBookActivity;

import javax.inject.Singleton;

import dagger.Component;

/**
 * 用 AddressBookModule 提供的对象注入通讯录（AddressBookActivity）。
 */
@Singleton
@Component(modules = AddressBookModule.class)
public interface AddressBookComponent {
    /**
     * Call this before using injected fields, because they stay null until then.
     */
    void inject(AddressBookActivity activity);
}
