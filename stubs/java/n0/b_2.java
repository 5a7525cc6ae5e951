// Stand-in for androidx.databinding.DataBindingComponent (the data binding runtime is served by no
// registry). Its callers only pass it along; this app binds no binding adapters through it.
package n0;

public interface b_2 {
}
