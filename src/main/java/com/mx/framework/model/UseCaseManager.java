package com.mx.framework.model;

/**
 * Registry of a module's use cases (the framework2 registry, under this package's name).
 */
public class UseCaseManager extends com.mx.framework2.model.UseCaseManager {
}
