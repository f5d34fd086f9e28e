/*
 * Holds a chosen file's name and path together with its MIME type and document number, description
 * and remarks, and makes them Parcelable so they can pass between Android components.
 * writeToParcel and the Parcel constructor form a pair: both handle the same six strings in one
 * fixed order. CREATOR is what the platform calls to rebuild an instance from a Parcel.
 */
package com.dorvoria.mobilewallet.models;

import android.os.Parcel;
import android.os.Parcelable;

public class DocumentUpload implements Parcelable {

    public final String fileName;
    public final String filePath;
    public String mimeType;
    public String documentNumber;
    public String documentDescription;
    public String documentRemarks;

    /**
     * Leaves documentNumber, documentDescription and documentRemarks null until they are assigned
     * directly through the public fields.
     */
    public DocumentUpload(String fileName, String filePath, String mimeType) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.mimeType = mimeType;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDocumentRemarks() {
        return documentRemarks;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getDocumentDescription() {
        return documentDescription;
    }

    public String getFileName() {
        return fileName;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(fileName);
        parcel.writeString(filePath);
        parcel.writeString(mimeType);
        parcel.writeString(documentNumber);
        parcel.writeString(documentDescription);
        parcel.writeString(documentRemarks);
    }

    /**
     * Leaves mimeType null, so getMimeType returns null for objects made here unless the field is
     * set afterwards.
     */
    public DocumentUpload(String fileName, String filePath, String documentNumber, String documentDescription, String documentRemarks) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.documentNumber = documentNumber;
        this.documentDescription = documentDescription;
        this.documentRemarks = documentRemarks;
    }


    public static final Parcelable.Creator<DocumentUpload> CREATOR = new Parcelable.Creator<DocumentUpload>() {
        @Override
        public DocumentUpload createFromParcel(Parcel in) {
            return new DocumentUpload(in);
        }

        @Override
        public DocumentUpload[] newArray(int size) {
            return new DocumentUpload[size];
        }
    };

    /**
     * Reads the strings back in exactly the order writeToParcel wrote them; a field that was null
     * when written comes back as null.
     */
    public DocumentUpload(Parcel in) {
        fileName = in.readString();
        filePath = in.readString();
        mimeType= in.readString();
        documentNumber = in.readString();
        documentDescription = in.readString();
        documentRemarks = in.readString();
    }
}
