/*
 * Stand-in for Realm Java 0.87 (io.realm): which Realm file to open (kept in memory here), its schema
 * version and the module whose model classes it holds.
 */
package io.realm;

import android.content.Context;

import io.realm.annotations.RealmModule;
import io.realm.internal.RealmProxyMediator;

import java.io.File;

public class RealmConfiguration {
    public static final String DEFAULT_REALM_NAME = "default.realm";

    private final File realmFolder;
    private final String realmFileName;
    private final long schemaVersion;
    private final boolean deleteRealmIfMigrationNeeded;
    private final RealmProxyMediator schemaMediator;

    private RealmConfiguration(Builder builder) {
        realmFolder = builder.folder;
        realmFileName = builder.fileName;
        schemaVersion = builder.schemaVersion;
        deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
        schemaMediator = builder.mediator;
    }

    public File getRealmFolder() {
        return realmFolder;
    }

    public String getRealmFileName() {
        return realmFileName;
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    public boolean shouldDeleteRealmIfMigrationNeeded() {
        return deleteRealmIfMigrationNeeded;
    }

    public RealmProxyMediator getSchemaMediator() {
        return schemaMediator;
    }

    public String getPath() {
        return new File(realmFolder, realmFileName).getAbsolutePath();
    }

    public static class Builder {
        private final File folder;
        private String fileName = DEFAULT_REALM_NAME;
        private long schemaVersion;
        private boolean deleteRealmIfMigrationNeeded;
        private RealmProxyMediator mediator;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("A non-null Context must be provided");
            }
            this.folder = context.getFilesDir();
        }

        public Builder(File folder) {
            this.folder = folder;
        }

        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            this.fileName = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            this.deleteRealmIfMigrationNeeded = true;
            return this;
        }

        /** The module's mediator is the generated class io.realm.&lt;ModuleName&gt;Mediator. */
        public Builder setModules(Object baseModule, Object... additionalModules) {
            if (baseModule == null || !baseModule.getClass().isAnnotationPresent(RealmModule.class)) {
                throw new IllegalArgumentException(baseModule + " is not a RealmModule. Add @RealmModule to the class definition.");
            }
            if (additionalModules != null && additionalModules.length > 0) {
                throw new IllegalArgumentException("Only one module is supported here");
            }
            String name = "io.realm." + baseModule.getClass().getSimpleName() + "Mediator";
            try {
                java.lang.reflect.Constructor<?> c = Class.forName(name).getDeclaredConstructor();
                c.setAccessible(true);
                this.mediator = (RealmProxyMediator) c.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Could not find " + name, e);
            }
            return this;
        }

        public RealmConfiguration build() {
            if (mediator == null) {
                throw new IllegalStateException("No module set: call setModules()");
            }
            return new RealmConfiguration(this);
        }
    }
}
