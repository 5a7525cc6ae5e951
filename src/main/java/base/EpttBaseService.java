/*
 * Abstract base type that extends BaseView and declares no members.
 */
package base;

import view.BaseView;

public abstract class EpttBaseService extends BaseView {
}
