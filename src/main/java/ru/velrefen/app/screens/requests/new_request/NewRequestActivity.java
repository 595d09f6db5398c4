/*
 * Builds a new request for a service from a single list of rows. The rows are an optional
 * date/time row, the service's form fields, a description marker, and photo and file lists.
 * showRows rebuilds them from the activity's state after every change. Time slots load for 30 days
 * from today when the service uses them, and the first day that has times is preselected. Picker
 * results fill the photos, the files or one field's photo. send validates each field, requires a
 * time for slot services, builds the request and returns the new request's id in the result.
 */
package ru.velrefen.app.screens.requests.new_request;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import ru.velrefen.R;
import ru.velrefen.app.screens._base.AppActivity;
import ru.velrefen.app.screens.image_picker.FilePickerActivity;
import ru.velrefen.app.screens.image_picker.ImagePickerActivity;
import ru.velrefen.app.screens.requests.new_request.view_holders.DateTimeItem;
import ru.velrefen.app.screens.time_picker.TimeSlotPickerActivity;
import ru.velrefen.data.models.RequestModel;
import ru.velrefen.data.models.ServiceModel;
import ru.velrefen.domain.models.AttachedFile;
import ru.velrefen.domain.models.ConfigurationItem;
import ru.velrefen.domain.models.DateRequest;
import ru.velrefen.domain.models.DatesTimeSlot;
import ru.velrefen.domain.models.NewDynamicField;
import ru.velrefen.domain.models.ObjectDynamicField;
import ru.velrefen.domain.models.Request;
import ru.velrefen.domain.models.RequestCreateData;
import ru.velrefen.domain.models.Service;
import ru.velrefen.domain.models.TimeSlot;
import ru.velrefen.domain.models.adapter_items.AttachedFilesList;
import ru.velrefen.helpers.AnalyticsHelper;

/**
 * The request form of a service: the visit slot (when the service takes visits), its dynamic
 * fields, a description, photos and files. "Send" checks the fields and creates the request.
 */
public class NewRequestActivity extends AppActivity {
    public static final String EXTRA_SERVICE = "NewRequestActivity.EXTRA_SERVICE";
    /**
     * Carries the ConfigurationItem whose id is sent in RequestCreateData.
     */
    public static final String EXTRA_ADDRESS = "ServiceInfoActivity.EXTRA_ADDRESS";
    /**
     * Request code for the time-slot picker, whose result sets selectedTime.
     */
    public static final int REQUEST_TIME_SLOT = 1259;
    /**
     * Request code for the request's photo picker.
     */
    static final int REQUEST_PHOTOS = 1260;
    /**
     * Request code for the file picker.
     */
    static final int REQUEST_FILES = 1261;
    /**
     * Request code for the single photo picked for one dynamic field.
     */
    static final int REQUEST_FIELD_PHOTO = 1262;
    /**
     * Slots are asked from today's date to the date 30 days later, both formatted as yyyy-MM-dd.
     */
    static final int TIME_SLOT_DAYS = 30;
    /**
     * Cap on files, and on photos when the service sets no positive limit of its own.
     */
    static final int FILES_MAX_COUNT = 5;
    /**
     * Marker item for the description row; the adapter holds the text, and send reads it through
     * getDescription.
     */
    private static final String DESCRIPTION = "DESCRIPTION";

    private Service service;
    private ConfigurationItem configurationItem;
    /**
     * The service's fields that needsShowOnTenantForm, each taken through copy(); these are
     * validated and sent.
     */
    private final List<ObjectDynamicField> fields = new ArrayList<>();
    private AttachedFilesList photos;
    private AttachedFilesList files;
    /**
     * Null until the slots load, and while null showRows adds no date row.
     */
    private List<DatesTimeSlot> timeSlots;
    private DatesTimeSlot selectedDay;
    private TimeSlot selectedTime;
    /**
     * The field whose photo button opened the picker; the next REQUEST_FIELD_PHOTO result is
     * attached to it.
     */
    private ObjectDynamicField fieldWaitingPhoto;
    private NewRequestAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_request;
    }

    @Override
    public boolean showBackButton() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        service = getIntent().getParcelableExtra(EXTRA_SERVICE);
        configurationItem = getIntent().getParcelableExtra(EXTRA_ADDRESS);
        // Runs before getServiceDynamicFields is read below.
        service.processDynamicFields();
        setToolbarTitle(service.getName());
        for (ObjectDynamicField field : service.getServiceDynamicFields()) {
            if (field.needsShowOnTenantForm())
                fields.add(field.copy());
        }
        // A service limit of 0 or less falls back to 5; a limit of 3 stays 3.
        int photosMaxCount = service.getPhotosMaxCount() > 0 ? service.getPhotosMaxCount() : FILES_MAX_COUNT;
        photos = new AttachedFilesList(new ArrayList<>(), photosMaxCount);
        files = new AttachedFilesList(new ArrayList<>(), FILES_MAX_COUNT);
        adapter = new NewRequestAdapter(this, this::onDateSelect,
                () -> openPicker(ImagePickerActivity.class, photos, REQUEST_PHOTOS),
                () -> openPicker(FilePickerActivity.class, files, REQUEST_FILES),
                this::openFieldPhotoPicker);
        adapter.setPhotos(photos);
        RecyclerView recyclerView = findViewById(R.id.request_rows);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.send_button).setOnClickListener(v -> send());
        showRows();
        // The date row appears only once slots have loaded, so services without slots never show
        // it.
        if (service.isWithTimeSlots())
            loadTimeSlots();
    }

    private void loadTimeSlots() {
        SimpleDateFormat format = new SimpleDateFormat(DatePickerDialogHelper.DAY_FORMAT, Locale.US);
        Calendar calendar = Calendar.getInstance();
        String from = format.format(calendar.getTime());
        calendar.add(Calendar.DAY_OF_MONTH, TIME_SLOT_DAYS);
        String to = format.format(calendar.getTime());
        showLoadingDialog();
        // Each load resets the choice, then picks the first day that has any times, together with
        // that day's first time.
        new ServiceModel().getTimeSlots(service.getId(), from, to, slots -> {
            hideLoadingDialog();
            timeSlots = slots;
            selectedDay = null;
            selectedTime = null;
            for (DatesTimeSlot day : slots) {
                // Days without times are skipped; if none have times, nothing is selected and send
                // will ask for a slot.
                if (day.getTimes() != null && !day.getTimes().isEmpty()) {
                    selectDay(day);
                    break;
                }
            }
            showRows();
        }, error -> {
            hideLoadingDialog();
            showIconMessage(error.getMessage());
        });
    }

    private void selectDay(DatesTimeSlot day) {
        selectedDay = day;
        // A day with no times leaves selectedTime null.
        selectedTime = day.getTimes() == null || day.getTimes().isEmpty() ? null : day.getTimes().get(0);
    }

    /**
     * The month is zero-based, as Calendar.set expects. The chosen date is formatted as yyyy-MM-dd
     * and compared with each slot's date string.
     */
    private void onDateSelect(int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, monthOfYear, dayOfMonth);
        String date = new SimpleDateFormat(DatePickerDialogHelper.DAY_FORMAT, Locale.US).format(calendar.getTime());
        for (DatesTimeSlot day : timeSlots) {
            if (date.equals(day.getDate())) {
                selectDay(day);
                showRows();
                return;
            }
        }
        // A date with no slots becomes a day with no times, so selectedTime stays null and send
        // refuses for slot services.
        selectedDay = new DatesTimeSlot(date, null);
        selectedTime = null;
        showRows();
    }

    /**
     * Builds the rows in fixed order: date row (once slots are loaded), fields, description
     * marker, photos, then files.
     */
    private void showRows() {
        List<Object> items = new ArrayList<>();
        if (timeSlots != null)
            items.add(new DateTimeItem(timeSlots, selectedDay, selectedTime));
        items.addAll(fields);
        items.add(DESCRIPTION);
        items.add(photos);
        items.add(files);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * The picker is told how many items are still free: a limit of 5 with 2 attached gives 3. The
     * file picker receives the count under the image picker's extra key.
     */
    private void openPicker(Class<? extends Activity> picker, AttachedFilesList list, int requestCode) {
        startActivityForResult(new Intent(this, picker)
                .putExtra(ImagePickerActivity.EXTRA_MAX_PHOTO_TO_ADD, list.getPhotosMaxCount() - list.getAttachedFiles().size()), requestCode);
    }

    private void openFieldPhotoPicker(ObjectDynamicField field) {
        fieldWaitingPhoto = field;
        startActivityForResult(new Intent(this, ImagePickerActivity.class)
                .putExtra(ImagePickerActivity.EXTRA_MAX_PHOTO_TO_ADD, 1), REQUEST_FIELD_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no data, leaves the form unchanged.
        if (resultCode != RESULT_OK || data == null)
            return;
        if (requestCode == REQUEST_TIME_SLOT) {
            selectedTime = data.getParcelableExtra(TimeSlotPickerActivity.EXTRA_CURRENT_TIME_SLOT);
        } else {
            // Photos, files and field photos all arrive as a Uri list under this key.
            ArrayList<Uri> uris = data.getParcelableArrayListExtra("photo_path_list");
            if (uris == null)
                return;
            for (Uri uri : uris) {
                AttachedFile file = new AttachedFile(uri);
                file.setFileName(uri.getLastPathSegment());
                file.setName(uri.getLastPathSegment());
                // Items beyond a list's limit are dropped without notice. With 4 of 5 photos
                // attached and 2 returned, only the first is kept.
                if (requestCode == REQUEST_PHOTOS && photos.getAttachedFiles().size() < photos.getPhotosMaxCount())
                    photos.getAttachedFiles().add(file);
                else if (requestCode == REQUEST_FILES && files.getAttachedFiles().size() < files.getPhotosMaxCount())
                    files.getAttachedFiles().add(file);
                else if (requestCode == REQUEST_FIELD_PHOTO && fieldWaitingPhoto != null) {
                    file.setObjectDynamicFieldId(fieldWaitingPhoto.getId());
                    fieldWaitingPhoto.setAttachedPhotoFile(file);
                }
            }
        }
        // Rebuilds the rows so new attachments, a new time or a field photo show at once.
        showRows();
    }

    /**
     * Every field is validated, because &= does not stop at the first failure, so each invalid
     * field can show its error when the rows are rebuilt.
     */
    private void send() {
        boolean valid = true;
        for (ObjectDynamicField field : fields) {
            field.validate();
            valid &= field.isFieldValid();
        }
        if (!valid) {
            showRows();
            showIconMessage(getString(R.string.request_fields_invalid));
            return;
        }
        // Slot services need a chosen time; a day without times is not enough.
        if (service.isWithTimeSlots() && selectedTime == null) {
            showIconMessage(getString(R.string.request_no_time_slot));
            return;
        }
        List<NewDynamicField> values = new ArrayList<>();
        for (ObjectDynamicField field : fields)
            values.add(new NewDynamicField(field));
        // No time means no visit date; with a time, the date comes from the selected day.
        DateRequest date = selectedTime == null ? null : new DateRequest(selectedDay.getDate(), selectedTime.getFrom(), selectedTime.getTo());
        RequestCreateData data = new RequestCreateData(service.getId(), configurationItem.getId(), service.getName(),
                adapter.getDescription(), values, date);
        // The photo and file lists are passed as new lists holding the current entries.
        Request request = new Request(data, new ArrayList<>(photos.getAttachedFiles()), new ArrayList<>(files.getAttachedFiles()), fields);
        showLoadingDialog();
        new RequestModel().createRequest(request, created -> {
            hideLoadingDialog();
            AnalyticsHelper.sendEvent("Каталог услуг", "new_ticket: Заявка создана", service.getName());
            // The created request's id goes back to the caller in the result.
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_CREATED_REQUEST_ID, created.getId()));
            finish();
        }, error -> {
            hideLoadingDialog();
            showIconMessage(error.getMessage());
        });
    }

    public static final String EXTRA_CREATED_REQUEST_ID = "NewRequestActivity.EXTRA_CREATED_REQUEST_ID";
}
