/*
 * Empty model that fills the BaseModel type slot of AccountSafeViewModel.
 */
package com.dranemex.newtiku.mine.view.setting.account_safe;

import com.dranemex.newtiku.library_base.mvvm.model.BaseModel;

public class AccountSafeModel<T> extends BaseModel {
}
