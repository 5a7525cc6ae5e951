package app.core;

/**
 * The list manager use case the list screens are given (ListManagerViewModel, ChannelListUseCase):
 * it holds no state; its callers reach the list manager through the bound service's
 * ListManagementDispatcher themselves. Built new for each user (no arguments).
 */
public final class ListManagerUseCase {
    public ListManagerUseCase() {
    }
}
