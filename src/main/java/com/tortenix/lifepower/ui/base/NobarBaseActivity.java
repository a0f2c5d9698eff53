package com.tortenix.lifepower.ui.base;

/**
 * Base of the screens without a toolbar (login, register, passwords, splash, home): their layouts
 * have no @id/toolbar, so mToolbar and tvTitle stay null and the screens bring their own buttons.
 */
public abstract class NobarBaseActivity extends BaseActivity {
}
