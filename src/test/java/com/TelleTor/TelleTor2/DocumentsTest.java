/*
 * Robolectric tests of the renter's Documents screen and of the LeasePreview and ViewDocument
 * screens it opens. Each test feeds them apartments written under
 * allUsers/renterProfiles/<uid>/apartmentsRented in the Firebase Realtime Database. The document
 * helper builds each stored document map. openLease seeds one incomplete lease, opens it and keeps
 * the Documents activity in documentsScreen for the decline test. The two PDF tests install
 * PhonePdfRenderer and PhonePdfPage as shadows so that files built by pdf can be paged, and the
 * chunked case serves its file from a local HttpServer.
 */
package com.TelleTor.TelleTor2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.TelleTor.TelleTor2.Documents.Documents;
import com.TelleTor.TelleTor2.Documents.LeasePreview;
import com.TelleTor.TelleTor2.Documents.ViewDocument;
import com.TelleTor.TelleTor2.Documents.CameraDocumentsActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job (documents, as HomeScreen opens them): the documents the landlord stored for the renter's
 * apartment are listed (by file name); tapping one opens it in the document viewer, a lease still to
 * be completed in the lease preview, and one without a file only says so. Accepting that lease (with
 * the ID photo chosen) asks for the renter's verification photo, as the backend's answer says none
 * was sent yet. After a lease is declined, the property selector lists each address once. A signed
 * lease of several PDF pages is paged forward and back in the document viewer, also one its host sends
 * without a Content-Length.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {

    /**
     * Runs after every test, so each test starts without the previous test's user; it also calls
     * HomeScreenTest.forgetFileProviderRoots.
     */
    @After
    public void signOut() throws Exception {
        FirebaseAuth.getInstance().signOut();
        HomeScreenTest.forgetFileProviderRoots();
    }

    /**
     * Each document is filed as a lease and lists one renter under renterIDs with that renter's
     * status, for example {uid: {status: "incomplete"}}. The tests expect an incomplete lease to
     * open in LeasePreview and a signed document to open in ViewDocument.
     */
    private static Map<String, Object> document(String title, String url, long timestamp, String renter, String status) {
        Map<String, Object> doc = new HashMap<>();
        doc.put("title", title);
        doc.put("downloadURL", url);
        doc.put("timestamp", timestamp);
        doc.put("fileCategory", "lease");
        Map<String, Object> renterStatus = new HashMap<>();
        renterStatus.put("status", status);
        Map<String, Object> renters = new HashMap<>();
        renters.put(renter, renterStatus);
        doc.put("renterIDs", renters);
        return doc;
    }

    @Test
    public void storedDocumentsAreListedAndOpened() throws Exception {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("dana@example.com", "secret12");
        // Drains the main looper so the user created above is current before its uid is read.
        shadowOf(Looper.getMainLooper()).idle();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File lease = new File(dir, "lease-page.png");
        File rules = new File(dir, "house-rules.png");
        Files.write(lease.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        Files.write(rules.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});

        Map<String, Object> documents = new HashMap<>();
        documents.put("doc-lease", document("Lease 2026", "file://" + lease.getAbsolutePath(), 1767225600000L, uid, "incomplete"));
        // An empty downloadURL gives a document with no file to open.
        documents.put("doc-empty", document("Move-in checklist", "", 1761955200000L, uid, "signed"));
        documents.put("doc-rules", document("House rules", "file://" + rules.getAbsolutePath(), 1764547200000L, uid, "signed"));
        Map<String, Object> apartment = new HashMap<>();
        apartment.put("status", "Current Tenant");
        apartment.put("address", "12 Elm Street");
        apartment.put("ownerID", "owner-1");
        apartment.put("propertyID", "prop-1");
        apartment.put("unitID", "unit-1");
        apartment.put("renterID", uid);
        apartment.put("documents", documents);
        String renter = "allUsers/renterProfiles/" + uid;
        FirebaseDatabase.getInstance().getReference(renter + "/apartmentsRented/owner-1prop-1unit-1").setValue(apartment);
        // The default property is set to the seeded apartment's propertyID.
        FirebaseDatabase.getInstance().getReference(renter + "/defaultProperty").setValue("prop-1");

        Activity screen = Robolectric.buildActivity(Documents.class,
                new Intent(RuntimeEnvironment.getApplication(), Documents.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = screen.findViewById(R.id.documentsListView);
        ListAdapter adapter = list.getAdapter();
        // All three documents are listed, including the one with no file.
        assertEquals(3, adapter.getCount());
        String titles = "";
        for (int i = 0; i < 3; i++) {
            titles += ((TextView) adapter.getView(i, null, list).findViewById(R.id.dialog_title)).getText() + " / ";
        }
        // The expected order is by title; sorting on the timestamps, ascending or descending,
        // would not give this order.
        assertEquals("House rules / Lease 2026 / Move-in checklist / ", titles);

        // a document with no file has nothing to open
        shadowOf(list).performItemClick(2);
        // Item 2 is Move-in checklist, whose URL is empty, so it shows no_document_message and
        // starts nothing.
        assertEquals(screen.getString(R.string.no_document_message), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        // a lease still to be completed opens in the lease preview
        shadowOf(list).performItemClick(1);
        // Item 1 is Lease 2026, whose status is incomplete.
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(LeasePreview.class.getName(), preview.getComponent().getClassName());
        Activity leasePreview = Robolectric.buildActivity(LeasePreview.class, preview).setup().get();
        assertTrue(leasePreview.findViewById(R.id.webview_component) != null);

        // Item 0 is House rules, which is signed and opens in ViewDocument.
        shadowOf(list).performItemClick(0);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(ViewDocument.class.getName(), open.getComponent().getClassName());
        Activity viewer = Robolectric.buildActivity(ViewDocument.class, open).setup().get();
        android.webkit.WebView page = viewer.findViewById(R.id.webview_component);
        assertEquals("file://" + rules.getAbsolutePath(), shadowOf(page).getLastLoadedUrl());
    }

    /**
     * Set by openLease and read by decliningALeaseIsKept once the lease is declined, to reach the
     * Documents screen that opened the lease.
     */
    private static Documents documentsScreen;

    /** LeasePreview as a tap on the renter's lease in Documents (kept in documentsScreen) opens it. */
    private static LeasePreview openLease(String email, String documentID) throws Exception {
        // Both lease tests go through this helper, so both run with BackendServer started;
        // documentID also names the lease file.
        backend.BackendServer.start();
        String uid = HomeScreenTest.signIn(email);
        File lease = new File(RuntimeEnvironment.getApplication().getFilesDir(), documentID + ".png");
        Files.write(lease.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        Map<String, Object> apartment = new HashMap<>();
        apartment.put("status", "Current Tenant");
        apartment.put("address", "3 Oak Row");
        apartment.put("ownerID", "owner-31");
        apartment.put("propertyID", "prop-31");
        apartment.put("unitID", "unit-31");
        apartment.put("renterID", uid);
        // The apartment holds this single incomplete lease, so item 0 below is that lease.
        apartment.put("documents", Map.of(documentID, document("Lease 2027", "file://" + lease.getAbsolutePath(), 1767225600000L, uid, "incomplete")));
        String renter = "allUsers/renterProfiles/" + uid;
        FirebaseDatabase.getInstance().getReference(renter + "/apartmentsRented/owner-31prop-31unit-31").setValue(apartment);
        FirebaseDatabase.getInstance().getReference(renter + "/defaultProperty").setValue("prop-31");

        Documents screen = documentsScreen = Robolectric.buildActivity(Documents.class,
                new Intent(RuntimeEnvironment.getApplication(), Documents.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf((ListView) screen.findViewById(R.id.documentsListView)).performItemClick(0);
        // The tap on item 0 queues the LeasePreview intent, which is then built and set up as a
        // real start would be.
        return Robolectric.buildActivity(LeasePreview.class, shadowOf(screen).getNextStartedActivity()).setup().get();
    }

    @Test
    public void acceptingALeaseAsksForTheVerificationPhoto() throws Exception {
        LeasePreview preview = openLease("lena.lease@example.com", "doc-lena");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Both the camera permission and the storage permission named by PermissionDialogs are
        // granted before any button is pressed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA", prompts.PermissionDialogs.storagePermission());

        preview.photoButton.performClick();
        preview.prevButton2.performClick();
        LogOutTest.drawDialog("lease-camera-dialog");
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
        // line still returns it.
        HomeScreenTest.waitFor(() -> shadowOf(preview).peekNextStartedActivity() != null);
        assertEquals(CameraDocumentsActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        // The acceptance is recorded under leaseEvents/<documentID>/<uid>/conditionsAccepted.
        assertEquals(true, FirebaseDatabase.getInstance().getReference("leaseEvents/doc-lena/" + uid + "/conditionsAccepted").get().getResult().exists());
        HomeScreenTest.draw(preview, "lease-accepted");
    }

    /** Decline the lease, confirmed in its dialog: the renter's status for it reads declined and the screen says so. */
    @Test
    public void decliningALeaseIsKept() throws Exception {
        LeasePreview preview = openLease("dora.lease@example.com", "doc-dora");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        preview.signButton.performClick();
        LogOutTest.drawDialog("lease-decline-dialog");
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        String status = "allUsers/renterProfiles/" + uid + "/apartmentsRented/owner-31prop-31unit-31/documents/doc-dora/renterIDs/" + uid + "/status";
        // Waits for the declinedLease event before reading the status that goes with it.
        HomeScreenTest.waitFor(() -> FirebaseDatabase.getInstance().getReference("leaseEvents/doc-dora/" + uid + "/declinedLease").get().getResult().exists());
        assertEquals("declined", FirebaseDatabase.getInstance().getReference(status).get().getResult().getValue());
        assertEquals(android.view.View.VISIBLE, preview.footerLayout.getVisibility());
        HomeScreenTest.draw(preview, "lease-declined");
        // back on Documents, the property selector lists each address once
        documentsScreen.findViewById(R.id.property_spinner).performClick();
        // The no-current-address entry comes first, then the single seeded address.
        assertEquals("[" + preview.getString(R.string.all_profile_no_current_address) + ", 3 Oak Row]",
                Arrays.toString(((android.widget.NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.picker)).getDisplayedValues()));
    }

    /**
     * The phone's PDF renderer (Robolectric has none that runs): the pages are the file's page objects, and a
     * page is drawn as its number.
     */
    @Implements(android.graphics.pdf.PdfRenderer.class)
    public static class PhonePdfRenderer {
        /**
         * The PdfRenderer being shadowed; openPage passes it to each Page it creates.
         */
        @RealObject android.graphics.pdf.PdfRenderer renderer;
        /**
         * Number of page objects counted when the renderer was built.
         */
        int pages;

        @Implementation
        protected void __constructor__(android.os.ParcelFileDescriptor input) throws java.io.IOException {
            // Reads the whole file as ISO-8859-1, so each byte maps to one char and the search
            // below sees the PDF keywords as written.
            String pdf = new String(new java.io.FileInputStream(input.getFileDescriptor()).readAllBytes(), java.nio.charset.StandardCharsets.ISO_8859_1);
            // Counts page objects. The pattern matches /Type /Page but not /Type /Pages, and split
            // with limit -1 keeps every trailing piece, so the number of pieces minus one equals
            // the number of matches. For pdf(3) the three page objects give four pieces and a
            // count of 3; the catalog's /Pages 2 0 R does not follow /Type and is not counted.
            pages = pdf.split("/Type /Page\\b(?!s)", -1).length - 1;
        }

        @Implementation
        protected int getPageCount() {
            return pages;
        }

        @Implementation
        protected android.graphics.pdf.PdfRenderer.Page openPage(int index) {
            // Calls Page's two-argument constructor reflectively; in the tests that install both
            // shadows, that constructor only records the index.
            return ReflectionHelpers.callConstructor(android.graphics.pdf.PdfRenderer.Page.class,
                    ReflectionHelpers.ClassParameter.from(android.graphics.pdf.PdfRenderer.class, renderer), ReflectionHelpers.ClassParameter.from(int.class, index));
        }

        @Implementation
        protected void close() {
        }
    }

    @Implements(android.graphics.pdf.PdfRenderer.Page.class)
    public static class PhonePdfPage {
        /**
         * Zero-based page index; render shows it plus one.
         */
        int index;

        @Implementation
        protected void __constructor__(android.graphics.pdf.PdfRenderer renderer, int index) {
            this.index = index;
        }

        @Implementation
        protected void render(android.graphics.Bitmap page, android.graphics.Rect clip, android.graphics.Matrix transform, int mode) {
            // Clears the target bitmap to white and draws "Page N" in 200-px text at (100, 250),
            // so index 2 shows "Page 3" and the drawn screens tell pages apart.
            page.eraseColor(android.graphics.Color.WHITE);
            android.graphics.Paint ink = new android.graphics.Paint();
            ink.setTextSize(200);
            new android.graphics.Canvas(page).drawText("Page " + (index + 1), 100, 250, ink);
        }

        @Implementation
        protected void close() {
        }
    }

    /** A PDF of the given number of pages, as a landlord's upload holds it. */
    private static byte[] pdf(int pages) {
        // Object numbers are list positions plus one: 1 is the catalog, 2 is the page tree and 3
        // onward are the pages, which is why each kid is written as 3 + i.
        StringBuilder kids = new StringBuilder();
        java.util.List<String> objects = new java.util.ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        // Holds slot 2 until the kids list is known after the loop.
        objects.add(null);
        for (int i = 0; i < pages; i++) {
            kids.append(3 + i).append(" 0 R ");
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] >>");
        }
        // For 3 pages this becomes << /Type /Pages /Kids [3 0 R 4 0 R 5 0 R ] /Count 3 >>.
        objects.set(1, "<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        // The cross-reference table has one entry per object plus the free entry 0, so 3 pages
        // give objects.size() 5 and a subsection header of 0 6.
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.size(); i++) {
            // Each entry records the object's offset as pdf.length() before the object is
            // appended. The text is all ASCII and encoded as ISO-8859-1, so chars equal bytes, and
            // object 1 sits right after the 9-char header, at 0000000009.
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        // startxref points at the offset where the xref table begins, just after the last object.
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /** A signed three-page lease opened from Documents: Next and Previous turn its pages; before the first, the viewer says so. */
    @Test
    @Config(shadows = {PhonePdfRenderer.class, PhonePdfPage.class})
    public void aPdfIsPagedForwardAndBack() throws Exception {
        String uid = HomeScreenTest.signIn("paula.pages@example.com");
        File lease = new File(RuntimeEnvironment.getApplication().getFilesDir(), "lease-3-pages.pdf");
        // The file holds three page objects, which PhonePdfRenderer counts as a pageCount of 3.
        Files.write(lease.toPath(), pdf(3));
        Map<String, Object> apartment = new HashMap<>(Map.of("status", "Current Tenant", "address", "8 Page Lane", "ownerID", "owner-41",
                "propertyID", "prop-41", "unitID", "unit-41", "renterID", uid));
        // A signed status sends a tap to ViewDocument rather than LeasePreview.
        apartment.put("documents", Map.of("doc-pages", document("Lease 2026.pdf", "file://" + lease.getAbsolutePath(), 1767225600000L, uid, "signed")));
        FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/apartmentsRented/owner-41prop-41unit-41").setValue(apartment);

        Activity screen = Robolectric.buildActivity(Documents.class, new Intent(RuntimeEnvironment.getApplication(), Documents.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf((ListView) screen.findViewById(R.id.documentsListView)).performItemClick(0);
        ViewDocument viewer = Robolectric.buildActivity(ViewDocument.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // Waits until the viewer has opened the file and counted its pages.
        HomeScreenTest.waitFor(() -> viewer.pageState.pageCount == 3);
        assertEquals(3, viewer.pageState.pageCount);

        viewer.nextButton.performClick();
        viewer.nextButton.performClick();
        // Pages are zero-based: two Next presses from page 0 reach index 2, the last of three, and
        // Next is then disabled.
        assertEquals(2, viewer.pageState.currentPage);
        assertEquals(false, viewer.nextButton.isEnabled());
        HomeScreenTest.draw(viewer, "document-last-page");
        // the page is as tall as its width gives it, so it starts right under the buttons
        assertEquals(viewer.pageImage.getWidth() * 1100.0 / 850, viewer.pageImage.getHeight(), 1);
        viewer.prevButton.performClick();
        viewer.prevButton.performClick();
        viewer.prevButton.performClick();
        // Three Previous presses from index 2: the first two reach 1 and then 0, and the third is
        // already at the first page, so the index stays 0 and the pdf_first_page toast shows.
        assertEquals(0, viewer.pageState.currentPage);
        assertEquals(viewer.getString(R.string.pdf_first_page), ShadowToast.getTextOfLatestToast());
    }

    /** A signed two-page lease whose host sends it without a Content-Length (chunked): the viewer still shows its pages. */
    @Test
    @Config(shadows = {PhonePdfRenderer.class, PhonePdfPage.class})
    public void aPdfSentWithoutItsLengthIsShown() throws Exception {
        // Port 0 lets the system pick a free loopback port; the document URL reads it back with
        // getAddress().getPort().
        com.sun.net.httpserver.HttpServer host = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        host.createContext("/lease.pdf", exchange -> {
            // A response length of 0 makes HttpServer use chunked transfer encoding, so no
            // Content-Length header is sent.
            exchange.sendResponseHeaders(200, 0);
            // Closing the body stream ends the chunked response and the exchange.
            try (java.io.OutputStream out = exchange.getResponseBody()) {
                out.write(pdf(2));
            }
        });
        host.start();
        try {
            String uid = HomeScreenTest.signIn("cora.chunked@example.com");
            Map<String, Object> apartment = new HashMap<>(Map.of("status", "Current Tenant", "address", "9 Page Lane", "ownerID", "owner-51",
                    "propertyID", "prop-51", "unitID", "unit-51", "renterID", uid));
            // The document URL points at this local server's /lease.pdf.
            apartment.put("documents", Map.of("doc-chunked", document("Lease 2026.pdf", "http://127.0.0.1:" + host.getAddress().getPort() + "/lease.pdf", 1767225600000L, uid, "signed")));
            FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/apartmentsRented/owner-51prop-51unit-51").setValue(apartment);

            Activity screen = Robolectric.buildActivity(Documents.class, new Intent(RuntimeEnvironment.getApplication(), Documents.class)).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf((ListView) screen.findViewById(R.id.documentsListView)).performItemClick(0);
            ViewDocument viewer = Robolectric.buildActivity(ViewDocument.class, shadowOf(screen).getNextStartedActivity()).setup().get();
            // Two pages are expected because the server sends pdf(2).
            HomeScreenTest.waitFor(() -> viewer.pageState.pageCount == 2);
            assertEquals(2, viewer.pageState.pageCount);
            HomeScreenTest.draw(viewer, "document-sent-without-length");
        } finally {
            // Stops the server even when the test fails, so its port and thread are released.
            host.stop(0);
        }
    }
}
