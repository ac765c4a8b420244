/*
 * Builds a context whose resources use the language returned by Utils.getSavedLanguage, and wraps
 * it in LocaleManager. setLocale chooses one of three paths by API level. From Nougat it also sets
 * the process-wide default LocaleList and creates a configuration context. From API 17 it only
 * creates a configuration context. On older versions it updates the existing Resources in place
 * and wraps the original context.
 */
package com.telsario.pod_app.utils

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import java.util.Locale

class LocaleManager : ContextWrapper {
    constructor(base: Context) : super(base) {
    }

    companion object {
        fun setLocale(context: Context): ContextWrapper {
            val res = context.getResources()
            val configuration = res.getConfiguration()
            // Built from a bare language code, for example "ar" or "en", with no country.
            val newLocale = Locale(Utils.getSavedLanguage(context))
            var c = context

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                configuration.setLocale(newLocale)

                val localeList = LocaleList(newLocale)
                LocaleList.setDefault(localeList)
                configuration.setLocales(localeList)
                c = c.createConfigurationContext(configuration)

            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

                configuration.setLocale(newLocale)

                c = c.createConfigurationContext(configuration)
            } else {
                configuration.locale = newLocale
                // Below API 17 there is no createConfigurationContext, so the shared Resources are
                // changed and c stays the context passed in.
                res.updateConfiguration(configuration, res.displayMetrics)
            }

            return LocaleManager(c)
        }
    }
}
