/*
 * Backs several different lists with one adapter class; the kind number fixed at construction
 * chooses the row layout, the item type and where the rows come from. Kinds 0 to 6 take their
 * count and rows from the items ArrayList, while kind 7 and other values fall back to the
 * ArrayAdapter's own list. getView uses the view-holder pattern: a new row is inflated once and
 * given a holder as its tag, and a recycled row reuses that holder, so each call only binds data.
 * Several bound view ids are the ones ListItemClickHandler reads back when a row is tapped.
 */
package app.list;

import app.model.ApplicationGroup;
import app.applications.BankStatementViewHolder;

import app.capture3.DocumentViewHolder;
import app.capture3.UploadedFile;

import app.collaborators.PlaceholderViewHolder;

import app.listeners.AppLogger;

import app.profile.listeners.ItemViewHolder;
import app.profile.listeners.LabeledFlag;
import app.profile.listeners.StringFieldHolder;
import app.profile.listeners.TextViewSet;

import views.ViewUtils;

import app.viewholder.TextRecord;
import app.viewholder.ViewHolder;

import app.submissions.LongValue;

import app.ui.clicks.DispatchClickListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.Apply.Submissions.SubmissionList;

import java.util.ArrayList;

public final class ObjectListAdapter extends ArrayAdapter {
    // Selects which list and row layout this adapter backs.
    public final int kind;
    /**
     * Row source for kinds 0 to 6, always cast to ArrayList there. Kind 7 stores a SubmissionList
     * here instead, and no kind 7 path in this class reads it. The (Context, int, int) constructor
     * does not set it, so its callers must assign it before the list asks for a count.
     */
    public Object items;

    /**
     * Passes the given int to ArrayAdapter as the layout resource id and keeps the second int as
     * the kind.
     */
    public ObjectListAdapter(Context context, int i, int i2) {
        super(context, i);
        this.kind = i2;
    }

    /**
     * Kinds 0, 1, 2, 3 and 6 add to both the base list and items, so the two stay in step. Kinds 4
     * and 5 add only to the base list yet count and read from items, so their rows have to be
     * placed in items directly to appear.
     */
    @Override // android.widget.ArrayAdapter
    public void add(Object obj) {
        switch (this.kind) {
            case 0:
                super.add(obj);
                ((ArrayList) this.items).add(obj);
                return;
            case 1:
                super.add(obj);
                ((ArrayList) this.items).add(obj);
                return;
            case 2:
                super.add(obj);
                ((ArrayList) this.items).add(obj);
                return;
            case 3:
                super.add(obj);
                ((ArrayList) this.items).add(obj);
                return;
            case 6:
                super.add(obj);
                ((ArrayList) this.items).add(obj);
                return;
            default:
                super.add(obj);
                return;
        }
    }

    /**
     * For kinds 0 to 6 the row count is the size of items, not of the base list, which is why add
     * mirrors into it. Any other kind, such as 7, uses the base ArrayAdapter count.
     */
    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public int getCount() {
        switch (this.kind) {
            case 0:
                return ((ArrayList) this.items).size();
            case 1:
                return ((ArrayList) this.items).size();
            case 2:
                return ((ArrayList) this.items).size();
            case 3:
                return ((ArrayList) this.items).size();
            case 4:
                return ((ArrayList) this.items).size();
            case 5:
                return ((ArrayList) this.items).size();
            case 6:
                return ((ArrayList) this.items).size();
            default:
                return super.getCount();
        }
    }

    /**
     * Returns the row object at position i from the same source the count comes from, so the two
     * agree for a given kind. For kinds 0 to 6, an index at or past the count throws
     * IndexOutOfBoundsException.
     */
    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public Object getItem(int i) {
        switch (this.kind) {
            case 0:
                return ((ArrayList) this.items).get(i);
            case 1:
                return ((ArrayList) this.items).get(i);
            case 2:
                return ((ArrayList) this.items).get(i);
            case 3:
                return ((ArrayList) this.items).get(i);
            case 4:
                return ((ArrayList) this.items).get(i);
            case 5:
                return ((ArrayList) this.items).get(i);
            case 6:
                return ((ArrayList) this.items).get(i);
            default:
                return super.getItem(i);
        }
    }

    /**
     * Kind 0 returns the position itself as the view type, so row 3 reports type 3; every other
     * kind uses the base adapter's type.
     */
    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public int getItemViewType(int i) {
        switch (this.kind) {
            case 0:
                break;
            default:
                i = super.getItemViewType(i);
                break;
        }
        return i;
    }

    /**
     * Binds row i for the current kind. A null view means a new row: it is inflated into the
     * parent without attaching, and its child views are found once and kept in a holder stored as
     * the view's tag. A recycled view already carries the holder made for this kind, so its tag is
     * cast back instead of searching again.
     */
    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        switch (this.kind) {
            case 0:
                RowViewHolder rowViewHolder;
                if (view == null) {
                    // Kind 0 shows NamedItem rows. The filenames view gets the label, which
                    // ListItemClickHandler's kind 1 compares against its fixed document names when
                    // a row is tapped.
                    view = ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(R.layout.row_document, viewGroup, false);
                    rowViewHolder = new RowViewHolder();
                    rowViewHolder.title = (TextView) view.findViewById(R.id.filenames);
                    rowViewHolder.subtitle = (TextView) view.findViewById(2131361846);
                    view.setTag(rowViewHolder);
                } else {
                    rowViewHolder = (RowViewHolder) view.getTag();
                }
                NamedItem namedItem = (NamedItem) ((ArrayList) this.items).get(i);
                ViewUtils.setText(rowViewHolder.title, namedItem.label);
                // The second text is always the fixed string 1, whatever the item.
                ViewUtils.setText(rowViewHolder.subtitle, "1");
                break;
            case 1:
                if (view == null) {
                    View view1 = ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(R.layout.item_collaborator, viewGroup, false);
                    view = view1;
                    PlaceholderViewHolder placeholderViewHolder = new PlaceholderViewHolder();
                    view1.findViewById(R.id.text_email);
                    view1.findViewById(R.id.image_collaborator);
                    view1.findViewById(R.id.text_request);
                    view1.setTag(placeholderViewHolder);
                } else {
                    PlaceholderViewHolder placeholderViewHolder = (PlaceholderViewHolder) view.getTag();
                }
                // The holder keeps no views, so the row shows its layout as inflated.
                ((ArrayList) this.items).get(i).getClass();
                break;
            case 2:
                ItemViewHolder itemViewHolder;
                if (view == null) {
                    // Kind 2 shows LabeledFlag rows; the textName text is what
                    // ListItemClickHandler's kind 2 matches to pick a screen.
                    view = ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(R.layout.row_account_screen, viewGroup, false);
                    itemViewHolder = new ItemViewHolder();
                    itemViewHolder.label = (TextView) view.findViewById(R.id.textName);
                    itemViewHolder.icon = (ImageView) view.findViewById(R.id.leaseButton);
                    view.setTag(itemViewHolder);
                } else {
                    itemViewHolder = (ItemViewHolder) view.getTag();
                }
                LabeledFlag labeledFlag = (LabeledFlag) ((ArrayList) this.items).get(i);
                // A null entry skips binding, so a recycled row keeps whatever label and icon
                // state it last showed.
                if (labeledFlag != null) {
                    ViewUtils.setText(itemViewHolder.label, labeledFlag.text);
                    // INVISIBLE rather than GONE keeps the icon's space, so labels stay aligned
                    // whether or not the flag is set.
                    if (labeledFlag.flag) {
                        itemViewHolder.icon.setVisibility(View.VISIBLE);
                    } else {
                        itemViewHolder.icon.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            case 3:
                TextViewSet textViewSet;
                if (view == null) {
                    // Kind 3 shows vehicle rows built from a StringFieldHolder; the first string,
                    // which the tap handler sends as the key, is not shown.
                    view = ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(R.layout.row_vehicle_add, viewGroup, false);
                    textViewSet = new TextViewSet();
                    textViewSet.firstView = (TextView) view.findViewById(R.id.textVehicleTitle);
                    view.findViewById(2131364282);
                    textViewSet.secondView = (TextView) view.findViewById(2131364260);
                    textViewSet.thirdView = (TextView) view.findViewById(2131364274);
                    view.findViewById(R.id.row_reminder_old_tenant_id);
                    view.setTag(textViewSet);
                } else {
                    textViewSet = (TextViewSet) view.getTag();
                }
                StringFieldHolder stringFieldHolder = (StringFieldHolder) ((ArrayList) this.items).get(i);
                String str = stringFieldHolder.third;
                // The title joins second and third, so Sedan and 2018 show as Sedan (2018); fourth
                // and fifth get fixed prefixes.
                ViewUtils.setText(textViewSet.firstView, stringFieldHolder.second + " (" + str + ")");
                ViewUtils.setText(textViewSet.secondView, "License Plate: " + stringFieldHolder.fourth);
                ViewUtils.setText(textViewSet.thirdView, "State: " + stringFieldHolder.fifth);
                break;
            case 4:
                BankStatementViewHolder bankStatementViewHolder;
                if (view == null) {
                    // Kind 4 shows ApplicationGroup rows with a name, a count line and an optional
                    // unpaid notice.
                    view = ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(R.layout.row_bankstatement, viewGroup, false);
                    bankStatementViewHolder = new BankStatementViewHolder();
                    bankStatementViewHolder.nameView = (TextView) view.findViewById(R.id.filename);
                    bankStatementViewHolder.datesView = (TextView) view.findViewById(R.id.dates);
                    bankStatementViewHolder.unpaidView = (TextView) view.findViewById(R.id.unpaid_applications);
                    bankStatementViewHolder.unpaidLayout = (LinearLayout) view.findViewById(R.id.unpaid_applications_area);
                    view.setTag(bankStatementViewHolder);
                } else {
                    bankStatementViewHolder = (BankStatementViewHolder) view.getTag();
                }
                ApplicationGroup applicationGroup = (ApplicationGroup) ((ArrayList) this.items).get(i);
                String str2 = applicationGroup.name;
                // The unpaid area is shown only for a count above zero and set to GONE otherwise.
                // Both branches set it, so a recycled row never keeps a stale notice.
                if (applicationGroup.unpaidCount.intValue() > 0) {
                    bankStatementViewHolder.unpaidLayout.setVisibility(View.VISIBLE);
                    String string = getContext().getString(2131886560, applicationGroup.unpaidCount);
                    ViewUtils.setText(bankStatementViewHolder.unpaidView, string);
                } else {
                    bankStatementViewHolder.unpaidLayout.setVisibility(View.GONE);
                }
                ViewUtils.setText(bankStatementViewHolder.nameView, str2);
                Integer count = applicationGroup.count;
                // One resource string is used when count is exactly 1 and another for every other
                // value, including 0. With a count of 3, the line reads 3, a space, then the
                // second string.
                String unitLabel = count.intValue() == 1 ? getContext().getString(2131886579)
                        : getContext().getString(2131886580);
                ViewUtils.setText(bankStatementViewHolder.datesView, count + " " + unitLabel);
                break;
            case 5:
                DocumentViewHolder documentViewHolder;
                if (view == null) {
                    // Kind 5 shows UploadedFile rows for document selection.
                    view = ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(R.layout.select_document, viewGroup, false);
                    documentViewHolder = new DocumentViewHolder();
                    documentViewHolder.titleView = (TextView) view.findViewById(2131364168);
                    documentViewHolder.subtitleView = (TextView) view.findViewById(R.id.text_document_status);
                    documentViewHolder.iconView = (ImageView) view.findViewById(R.id.imageDocumentType);
                    view.setTag(documentViewHolder);
                } else {
                    documentViewHolder = (DocumentViewHolder) view.getTag();
                }
                AppLogger appLogger = new AppLogger();
                UploadedFile uploadedFile = (UploadedFile) ((ArrayList) this.items).get(i);
                if (uploadedFile != null) {
                    ViewUtils.setText(documentViewHolder.titleView, uploadedFile.getBaseName());
                    // The subtitle first shows the timestamp field formatted by
                    // AppLogger.formatSize. It is then replaced by fileCategory when that is
                    // non-null and non-empty, so the category wins when present.
                    ViewUtils.setText(documentViewHolder.subtitleView, getContext().getString(R.string.file_size_amount, AppLogger.formatSize(uploadedFile.timestamp)));
                    String str3 = uploadedFile.fileCategory;
                    if (str3 != null && !str3.equals("")) {
                        ViewUtils.setText(documentViewHolder.subtitleView, str3);
                    }
                    // This switch does not lowercase the extension itself, unlike
                    // ListItemClickHandler's kind 7.
                    String extension = uploadedFile.getExtension();
                    switch (extension) {
                        case "doc":
                        case "docx":
                            documentViewHolder.iconView.setImageResource(2131230954);
                            break;
                        case "jpg":
                        case "jpeg":
                            documentViewHolder.iconView.setImageResource(2131231199);
                            break;
                        case "pdf":
                            // For PDFs the icon follows status: incomplete and declined each get
                            // their own icon, while null and any other status share one. Testing
                            // null first keeps equals from running on a missing status.
                            String status = uploadedFile.status;
                            if (status == null) {
                                documentViewHolder.iconView.setImageResource(2131231270);
                            } else if (status.equals("incomplete")) {
                                documentViewHolder.iconView.setImageResource(2131231271);
                            } else if (status.equals("declined")) {
                                documentViewHolder.iconView.setImageResource(2131231513);
                            } else {
                                documentViewHolder.iconView.setImageResource(2131231270);
                            }
                            break;
                        case "png":
                            documentViewHolder.iconView.setImageResource(2131231502);
                            break;
                        default:
                            documentViewHolder.iconView.setImageResource(2131230959);
                            break;
                    }
                }
                break;
            case 6:
                ViewHolder viewHolder;
                if (view == null) {
                    // Kind 6 shows TextRecord rows for old reminders.
                    view = ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(R.layout.row_reminder_old, viewGroup, false);
                    viewHolder = new ViewHolder();
                    viewHolder.primaryText = (TextView) view.findViewById(R.id.row_reminder_old_tenant_name);
                    viewHolder.secondaryText = (TextView) view.findViewById(R.id.row_reminder_old_total_payments);
                    viewHolder.tertiaryText = (TextView) view.findViewById(R.id.row_reminder_old_next_reminder);
                    viewHolder.quaternaryText = (TextView) view.findViewById(R.id.row_reminder_old_tenant_id);
                    view.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) view.getTag();
                }
                TextRecord textRecord = (TextRecord) ((ArrayList) this.items).get(i);
                ViewUtils.setText(viewHolder.primaryText, textRecord.first);
                ViewUtils.setText(viewHolder.secondaryText, textRecord.third);
                String second = textRecord.second;
                // The reminder line is blanked only when both second and fourth are empty. If just
                // one is empty the prefix still shows; with second set to x and fourth empty, the
                // text is Next Reminders on: x followed by a space.
                boolean secondEmpty = second.equals("");
                String fourth = textRecord.fourth;
                if (secondEmpty && fourth.equals("")) {
                    ViewUtils.setText(viewHolder.tertiaryText, "");
                } else {
                    ViewUtils.setText(viewHolder.tertiaryText, "Next Reminders on: " + second + " " + fourth);
                }
                // The count goes into the tenant id view as text; ListItemClickHandler's default
                // branch reads this view back and sends it as idkey.
                ViewUtils.setText(viewHolder.quaternaryText, String.valueOf(textRecord.count));
                break;
            default:
                if (view == null) {
                    // The default branch, which includes kind 7, takes rows from the base
                    // ArrayAdapter list, each expected to be a LongValue.
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_spouse, viewGroup, false);
                }
                // A new listener is attached on every bind, not only at inflation, so a recycled
                // row's button always carries the item now in that row rather than the one it
                // showed before.
                LongValue longValue = (LongValue) getItem(i);
                ((Button) view.findViewById(R.id.input_id)).setOnClickListener(new DispatchClickListener(14, this, longValue));
                break;
        }
        return view;
    }

    public ObjectListAdapter(Context context, int i) {
        // Kind 5 passes select_document as the base layout and every other kind passes
        // row_account_screen; getView inflates its own layout per kind regardless. Items starts as
        // an empty list, so kinds 0 to 6 report zero rows until entries are added.
        super(context, i == 5 ? R.layout.select_document : R.layout.row_account_screen);
        this.kind = i;
        this.items = new ArrayList<>();
    }

    public ObjectListAdapter(SubmissionList submissionList, ArrayList arrayList, SubmissionList submissionList2) {
        // Fixes the kind to 7, so rows come from the given ArrayList through the base adapter. The
        // base layout id is 0, which getView never uses because its default branch inflates
        // item_spouse.
        super(submissionList, 0, arrayList);
        this.kind = 7;
        this.items = submissionList2;
    }
}
