/*
 * Singleton that works out where face sets live on disk and checks, deletes or lists them. Every
 * per-user path starts from getUserFaceSetDir, which gives rootDir + userId + "/gome_faceset/". A
 * set then adds "<id>/", its icon "<id>/<id>_icon.jpg" and its images "<id>/package<id>/". The zip
 * path sits directly under rootDir, not per user. A userId of "0" means not yet known and is
 * filled from CurrentUserApi on the next lookup.
 */
package com.cyroza.im.chat.face.utils;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.im.config.config.IMConfigManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FaceManager {
    /**
     * Computed once when the class loads, so IMConfigManager must already hold the application
     * before FaceManager is first used.
     */
    private static final String rootDir = IMConfigManager.getInstance().getApplication().getFilesDir().getParentFile().getAbsolutePath()+File.separator;

    private String userId = "0";//未初始化用户信息状态

    private static FaceManager instance;

    private FaceManager(){}

    public static synchronized FaceManager getInstance() {

        if(instance == null) {
            instance = new FaceManager();
        }

        return instance;
    }

    /**
     * Changing the id moves every later path to that user's folder; passing "0" makes the next
     * lookup fetch the current user again.
     */
    public void setUserId(String userId){
        this.userId = userId;
    }

    public boolean isFaceDownloaded(String faceId) {

        boolean result = false;
        File iconFile = new File(getIconPath(faceId));
        File dir = new File(getUserFaceSetDir());
        File packageFileDir = new File(getPackageDirPath(faceId));

        // True only when the package folder exists with at least one entry and the icon file also
        // exists; an icon with an empty package folder gives false.
        if (dir.exists() && dir.isDirectory() && packageFileDir.exists() && packageFileDir.isDirectory() && packageFileDir.listFiles().length > 0) {
            result = true;
        } else {
            return result;
        }

        if (iconFile.exists() && iconFile.isFile() && iconFile.getName().endsWith("_icon.jpg")) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    public String getFaceIdFromPath(String iconPath) {

        if("0".equals(userId)) //userId 为"0"时进行初始化
            userId = CurrentUserApi.getUserId();

        // Cuts the user face-set folder prefix out of the path, then drops the next two characters
        // of what remains; a remainder shorter than two characters throws
        // StringIndexOutOfBoundsException.
        return iconPath.replace(rootDir+userId+File.separator+"gome_faceset"+File.separator, "").substring(2);
    }

    public void deleteFaceSet(String faceSetId) {
        File faceSetDir = new File(getFaceSetPath(faceSetId));
        if (faceSetDir.exists()) {
            deleteRecursive(faceSetDir);
        }

    }

    private void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isFile()) {
            fileOrDirectory.delete();
        } else if (fileOrDirectory.isDirectory()) {
            // Children are removed first because File.delete fails on a non-empty directory; a
            // null listing is treated like an empty folder.
            File children[] = fileOrDirectory.listFiles();
            if (children == null || children.length == 0) {
                fileOrDirectory.delete();
                return;
            }
            for (int i = 0; i < children.length; i++) {
                deleteRecursive(children[i]);
            }
            fileOrDirectory.delete();
        }
    }

    public List<String> listPackageFiles(String faceSetId) {
        File packageFileDir = new File(getPackageDirPath(faceSetId));
        List<String> result = new ArrayList<String>();
        if (packageFileDir.exists() && packageFileDir.isDirectory() && packageFileDir.listFiles().length > 0) {
            File[] files = packageFileDir.listFiles();
            for (int i = 0; i < files.length; i++) {
                result.add(files[i].getAbsolutePath());
            }
        }

        return result;
    }

    public String getPackagePath(String faceSetId, String packageUrl) {
        String tempPath = packageUrl;
        if (packageUrl != null && !"".equals(packageUrl)) {
            tempPath = packageUrl.substring(packageUrl.lastIndexOf("/"));
        }
        return getUserFaceSetDir() + faceSetId + File.separator + "package" + faceSetId + File.separator + tempPath;
    }

    public String getIconPath(String faceSetId) {
        return getUserFaceSetDir() + faceSetId + File.separator + faceSetId + "_icon.jpg";
    }

    public String getZipPath(String faceSetId) {

        return rootDir + faceSetId + ".zip";
    }
    public String getFaceSetPath(String faceSetId) {
        return getUserFaceSetDir()+faceSetId+File.separator;
    }

    public String getPackageDirPath(String faceSetId) {
        return getUserFaceSetDir() + faceSetId + File.separator + "package" + faceSetId + File.separator;
    }

    public String getUserFaceSetDir(){
        if("0".equals(userId)){//userId 为"0"时进行初始化
            userId = CurrentUserApi.getUserId();
        }
        return rootDir+userId+File.separator+"gome_faceset"+File.separator;
    }

}
