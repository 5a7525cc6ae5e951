// Stand-in for androidx.databinding.DataBindingUtil under the obfuscated name its callers use (the
// data binding runtime is served by no registry): .a is DataBindingUtil.sMapper. The methods live
// in the stand-in androidx.databinding.DataBindingUtil.
package n0;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.DataBindingUtil;

public final class c_2 {
    public static final DataBinderMapperImpl a = DataBindingUtil.sMapper;

    private c_2() {
    }
}
