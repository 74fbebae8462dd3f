/*
 * A Location that also carries a name, description, database id, address and favorite flag, and
 * can be passed between components as a Parcel. writeToParcel and the private Parcel constructor
 * work as a pair: values are written and read back in one fixed order, so adding a field means
 * changing both in step.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("ParcelCreator")
public class CarLocation
        extends Location
        implements Parcelable {

    /**
     * A raw Creator whose overrides delegate to typed helpers, which build a CarLocation from a
     * Parcel or allocate a CarLocation array.
     */
    public static final Creator<CarLocation> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return fromParcel(source);
        }

        @Override
        public Object[] newArray(int size) {
            return newCarLocationArray(size);
        }

        public CarLocation fromParcel(Parcel source) {
            return new CarLocation(source);
        }

        public CarLocation[] newCarLocationArray(int size) {
            return new CarLocation[size];
        }
    };
    public String description;
    public String name;
    public long id;
    public String address;
    public int favorite;

    public int getFavorite(){
        return favorite;
    }

    public void setFavorite(int favorite){
        this.favorite = favorite;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public CarLocation(String provider, double latitude, double longitude, long time) {
        super(provider);
        // The provider string doubles as the initial name.
        setName(provider);
        setLatitude(latitude);
        setLongitude(longitude);
        setTime(time);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is provider, latitude, longitude, time, description, name, id, address. The
        // favorite flag and other Location fields such as accuracy are not written, so they come
        // back at their defaults.
        dest.writeString(getProvider());
        dest.writeDouble(getLatitude());
        dest.writeDouble(getLongitude());
        dest.writeLong(getTime());
        dest.writeString(getDescription());
        dest.writeString(getName());
        dest.writeLong(getId());
        dest.writeString(getAddress());
    }

    private CarLocation(Parcel in) {
        // The provider starts empty and is replaced by the first string read from the parcel.
        super("");
        setProvider(in.readString());
        setLatitude(in.readDouble());
        setLongitude(in.readDouble());
        setTime(in.readLong());
        setDescription(in.readString());
        setName(in.readString());
        setId(in.readLong());
        setAddress(in.readString());
    }
}
