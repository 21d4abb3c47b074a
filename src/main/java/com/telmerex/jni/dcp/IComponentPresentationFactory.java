package com.telmerex.jni.dcp;

/**
 * The type under which ComponentPresentationFactory is offered to callers; nothing is called
 * through it, so it declares no methods of its own.
 */
public interface IComponentPresentationFactory
{
}
