package com.mx.framework2.model;

import com.mx.framework.model.UseCase;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of a module's use cases: one opened instance per registered class.
 */
public class UseCaseManager {
    private final Map<Class<? extends UseCase>, UseCase> useCases = new HashMap<>();

    public synchronized void register(Class<? extends UseCase> useCaseClass) {
        if (!useCases.containsKey(useCaseClass)) {
            useCases.put(useCaseClass, null);
        }
    }

    /**
     * The opened instance of a registered use case class, made on first use.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T extends UseCase> T obtainUseCase(Class<T> useCaseClass) {
        if (!useCases.containsKey(useCaseClass)) {
            throw new IllegalArgumentException(useCaseClass.getName() + " is not registered");
        }
        T useCase = (T) useCases.get(useCaseClass);
        if (useCase == null) {
            try {
                useCase = useCaseClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + useCaseClass.getName(), e);
            }
            useCases.put(useCaseClass, useCase);
        }
        useCase.open();
        return useCase;
    }

    /**
     * Closes the use case of that class; the next obtainUseCase opens a new one.
     */
    public synchronized void release(Class<? extends UseCase> useCaseClass) {
        UseCase useCase = useCases.get(useCaseClass);
        if (useCase != null) {
            useCase.close();
            useCases.put(useCaseClass, null);
        }
    }
}
