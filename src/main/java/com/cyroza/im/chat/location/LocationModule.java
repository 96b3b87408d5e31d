/*
 * Lazily builds one shared module with double-checked locking on the class. It registers the map
 * search use case before the instance is published, so every caller of getInstance gets a module
 * that already holds that use case.
 */
package com.cyroza.im.chat.location;

import com.cyroza.im.chat.location.model.LocationOnMapUseCase;
import com.mx.framework.Module;
import com.mx.framework.model.UseCaseManager;

public class LocationModule extends Module{

    private static volatile LocationModule instance;

    public static LocationModule getInstance(){
        if (instance == null){
            synchronized (LocationModule.class){
                if (instance == null){
                    LocationModule module = new LocationModule();
                    module.getUserCaseManager().register(LocationOnMapUseCase.class);
                    // Assigned only after registration, so a thread reading the volatile field
                    // never sees a module without its use case.
                    instance = module;
                }
            }
        }
        return instance;
    }

    @Override
    protected void onStart(UseCaseManager manager) {

    }


}
