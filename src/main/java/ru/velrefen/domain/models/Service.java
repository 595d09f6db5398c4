/*
 * Models one node of the catalogue tree, whether a category or a service. children and parent link
 * the nodes, and both are written into the parcel. reviews and serviceDynamicFields are not
 * written, so they are null after a round trip. Equality and the hash both use the pair of getId
 * and name.
 */
package ru.velrefen.domain.models;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * A service or a category of the catalogue, as the server sends it: categories hold their children,
 * a service holds its price, its dynamic fields (the rows of the request form) and its reviews.
 */
public class Service implements Parcelable {
    private Long id;
    private String name;
    private String description;
    private String fileUrl;
    private String iconUrlBase;
    private String color;
    private double price;
    private double minPriceInCategory;
    private boolean category;
    private int categoryLevel;
    private String contractOffer;
    private Boolean blockedForDebtors;
    private String tilesView;
    private boolean withTimeSlots;
    private int photosMaxCount;
    private List<Service> children;
    private Service parent;
    private List<ObjectDynamicField> dynamicFields;
    private List<ReviewData> reviews;
    /**
     * Transient and filled only by processDynamicFields, so it is null before that call and after
     * a parcel round trip.
     */
    private transient List<ObjectDynamicField> serviceDynamicFields;

    public Service() {
    }

    protected Service(Parcel in) {
        // Read as a nullable Long through readValue so that a missing id survives the parcel;
        // getId then turns null into -1.
        id = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
        description = in.readString();
        fileUrl = in.readString();
        iconUrlBase = in.readString();
        color = in.readString();
        price = in.readDouble();
        minPriceInCategory = in.readDouble();
        category = in.readByte() != 0;
        categoryLevel = in.readInt();
        contractOffer = in.readString();
        blockedForDebtors = (Boolean) in.readValue(Boolean.class.getClassLoader());
        tilesView = in.readString();
        withTimeSlots = in.readByte() != 0;
        photosMaxCount = in.readInt();
        // The children are read with this class's own CREATOR, so each nested service is rebuilt
        // through this same constructor.
        children = in.createTypedArrayList(CREATOR);
        parent = in.readParcelable(Service.class.getClassLoader());
        dynamicFields = in.createTypedArrayList(ObjectDynamicField.CREATOR);
    }

    /**
     * The write order must mirror the Parcel constructor field for field; a mismatch shifts every
     * later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(fileUrl);
        dest.writeString(iconUrlBase);
        dest.writeString(color);
        dest.writeDouble(price);
        dest.writeDouble(minPriceInCategory);
        dest.writeByte((byte) (category ? 1 : 0));
        dest.writeInt(categoryLevel);
        dest.writeString(contractOffer);
        dest.writeValue(blockedForDebtors);
        dest.writeString(tilesView);
        dest.writeByte((byte) (withTimeSlots ? 1 : 0));
        dest.writeInt(photosMaxCount);
        dest.writeTypedList(children);
        dest.writeParcelable(parent, flags);
        // reviews is not written here, so a parceled service comes back without reviews.
        dest.writeTypedList(dynamicFields);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Service> CREATOR = new Creator<Service>() {
        @Override
        public Service createFromParcel(Parcel in) {
            return new Service(in);
        }

        @Override
        public Service[] newArray(int size) {
            return new Service[size];
        }
    };

    /**
     * -1 when the service has no id (a fake service built on the device).
     */
    public long getId() {
        return id == null ? -1 : id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getIconUrlBase() {
        return iconUrlBase;
    }

    public boolean isEmptyDescription() {
        return TextUtils.isEmpty(description);
    }

    public String getHtmlDescription() {
        return description;
    }

    public String getDescriptionWithoutBr() {
        // Turns "<br>" into a space before stripping the HTML, so "a<br>b" gives "a b" and not
        // "ab". Only that exact lowercase form is replaced. A null description gives "".
        return description == null ? "" : Html.fromHtml(description.replace("<br>", " ")).toString();
    }

    /**
     * The colour sent as "#RRGGBB"; grey when it is missing or unreadable.
     */
    public int getColor() {
        try {
            // Color.parseColor throws for an unknown or null string, and catching RuntimeException
            // covers both cases.
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.GRAY;
        }
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getMinPriceInCategory() {
        return minPriceInCategory;
    }

    public boolean isCategory() {
        return category;
    }

    public int getCategoryLevel() {
        return categoryLevel;
    }

    public String getContractOffer() {
        return contractOffer;
    }

    /**
     * Boxed and can be null when the server leaves it out, so callers must check for null before
     * unboxing.
     */
    public Boolean isBlockedForDebtors() {
        return blockedForDebtors;
    }

    public String getTilesView() {
        return tilesView;
    }

    public void setTilesView(String tilesView) {
        this.tilesView = tilesView;
    }

    public boolean isWithTimeSlots() {
        return withTimeSlots;
    }

    public int getPhotosMaxCount() {
        return photosMaxCount;
    }

    public List<Service> getChildren() {
        return children;
    }

    public Service getParent() {
        return parent;
    }

    public List<ReviewData> getReviews() {
        return reviews;
    }

    /**
     * Keeps the dynamic fields that name a field, ordered by their field order.
     */
    public void processDynamicFields() {
        // Must run again after a parcel round trip, because serviceDynamicFields is transient and
        // is not parceled.
        serviceDynamicFields = ObjectDynamicField.process(dynamicFields);
    }

    public List<ObjectDynamicField> getServiceDynamicFields() {
        return serviceDynamicFields;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Service)) return false;
        // Compares through getId, so two services that both lack an id (both -1) but have the same
        // name count as equal. hashCode uses the same pair, which keeps it consistent with this
        // method.
        return getId() == ((Service) o).getId() && Objects.equals(name, ((Service) o).name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId(), name);
    }
}
