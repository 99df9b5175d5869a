/*
 * Stand-in for com.stx.core.mvp.IView: marks a contract's view. Each contract declares its own methods.
 */
package com.stx.core.mvp;

public interface IView {
}
