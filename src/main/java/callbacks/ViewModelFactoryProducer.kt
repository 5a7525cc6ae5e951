package callbacks

import androidx.lifecycle.ViewModelProvider
import com.milalia.eptt.android.di.base.ESChatDaggerFragment

/**
 * Hands a fragment's injected view model factory to `by viewModels(factoryProducer = ...)`;
 * [kind] tells the screens apart (9: the auto call tester).
 */
class ViewModelFactoryProducer(
    private val kind: Int,
    private val fragment: ESChatDaggerFragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.viewModelFactory
}
