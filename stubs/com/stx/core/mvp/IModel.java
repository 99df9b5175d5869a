/*
 * Stand-in for com.stx.core.mvp.IModel: marks a contract's model (the presenter's actions).
 */
package com.stx.core.mvp;

public interface IModel {
}
