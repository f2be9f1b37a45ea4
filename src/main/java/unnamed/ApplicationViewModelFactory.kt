/*
 * ViewModel base that keeps the Application it is constructed with for subclasses.
 */
package unnamed

import androidx.lifecycle.ViewModel as ViewModelBase

import android.app.Application

open class ApplicationViewModelFactory(val application: Application) : ViewModelBase()
