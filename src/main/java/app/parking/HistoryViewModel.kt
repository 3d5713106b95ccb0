package app.parking

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** State shared by the screens of one activity; MainActivity refreshes its badges on [liveData]. */
class HistoryViewModel : ViewModel() {

    val liveData = MutableLiveData<String>()
}
