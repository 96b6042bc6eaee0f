/*
 * Stand-in for libGDX 0.9.9's native library (libgdx.so) on Arm (aarch64), written for this project:
 * libGDX 0.9.9 ships no Arm build of it. It holds only the JNI functions of the classes the app reaches:
 * com.badlogic.gdx.math.Matrix4, com.badlogic.gdx.utils.BufferUtils and
 * com.badlogic.gdx.graphics.g2d.Gdx2DPixmap (image decoding by Debian's stb_image, package libstb-dev).
 * The pom's aarch64 profile compiles it into target/test-classes/libgdx.so.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <stb_image.h>

/* ---- Matrix4: 4x4 float matrices, column-major (M[row][col] = m[row + 4 * col]) ---- */

#define A(r, c) m[(r) + 4 * (c)]

static void mat_mul(float *a, const float *b) {
	float t[16];
	for (int r = 0; r < 4; r++)
		for (int c = 0; c < 4; c++)
			t[r + 4 * c] = a[r] * b[4 * c] + a[r + 4] * b[1 + 4 * c] + a[r + 8] * b[2 + 4 * c] + a[r + 12] * b[3 + 4 * c];
	memcpy(a, t, sizeof t);
}

/* Sum of signed products, evaluated left to right in the order of libGDX's Java Matrix4.det() and inv(), so
 * that results are identical to them: each term is a sign and n "rc" pairs naming the factor in row r, column c. */
static float terms(const float *m, const char *t, int n) {
	float sum = 0;
	for (int first = 1; *t; first = 0) {
		char sign = *t++;
		float p = A(t[0] - '0', t[1] - '0');
		for (int k = 1; k < n; k++) p *= A(t[2 * k] - '0', t[2 * k + 1] - '0');
		t += 2 * n;
		sum = first ? (sign == '-' ? -p : p) : sign == '-' ? sum - p : sum + p;
	}
	return sum;
}

static const char *DET = "+30211203-20311203-30112203+10312203+20113203-10213203-30210213+20310213+30012213-00312213"
	"-20013213+00213213+30110223-10310223-30011223+00311223+10013223-00113223-20110233+10210233+20011233-00211233"
	"-10012233+00112233";

/* cofactors of the inverse, listed in column-major order like the array */
static const char *INV[16] = {"+122331-132231+132132-112332-122133+112233", "+132230-122330-132032+102332+122033-102233",
	"+112330-132130+132031-102331-112033+102133", "+122130-112230-122031+102231+112032-102132",
	"+032231-022331-032132+012332+022133-012233", "+022330-032230+032032-002332-022033+002233",
	"+032130-012330-032031+002331+012033-002133", "+012230-022130+022031-002231-012032+002132",
	"+021331-031231+031132-011332-021133+011233", "+031230-021330-031032+001332+021033-001233",
	"+011330-031130+031031-001331-011033+001133", "+021130-011230-021031+001231+011032-001132",
	"+031221-021321-031122+011322+021123-011223", "+021320-031220+031022-001322-021023+001223",
	"+031120-011320-031021+001321+011023-001123", "+011220-021120+021021-001221-011022+001122"};

static jboolean mat_inv(float *m) {
	float det = terms(m, DET, 4), t[16];
	if (det == 0) return JNI_FALSE;
	float inv_det = 1.0f / det;
	for (int i = 0; i < 16; i++) t[i] = terms(m, INV[i], 3);
	for (int i = 0; i < 16; i++) m[i] = t[i] * inv_det;
	return JNI_TRUE;
}

/* kind 0: m * (v, 1); kind 1: the same divided by w; kind 2: the upper 3x3 times v */
static void mat_vec(const float *m, float *v, int kind) {
	float x = v[0] * A(0, 0) + v[1] * A(0, 1) + v[2] * A(0, 2);
	float y = v[0] * A(1, 0) + v[1] * A(1, 1) + v[2] * A(1, 2);
	float z = v[0] * A(2, 0) + v[1] * A(2, 1) + v[2] * A(2, 2);
	if (kind != 2) { x += A(0, 3); y += A(1, 3); z += A(2, 3); }
	if (kind == 1) {
		float iw = 1.0f / (v[0] * A(3, 0) + v[1] * A(3, 1) + v[2] * A(3, 2) + A(3, 3));
		x *= iw; y *= iw; z *= iw;
	}
	v[0] = x; v[1] = y; v[2] = z;
}

static void vecs(JNIEnv *env, jfloatArray mat, jfloatArray vec, int offset, int num, int stride, int kind) {
	float *m = (*env)->GetPrimitiveArrayCritical(env, mat, 0);
	float *v = (*env)->GetPrimitiveArrayCritical(env, vec, 0);
	for (int i = 0; i < num; i++) mat_vec(m, v + offset + i * stride, kind);
	(*env)->ReleasePrimitiveArrayCritical(env, vec, v, 0);
	(*env)->ReleasePrimitiveArrayCritical(env, mat, m, JNI_ABORT);
}

JNIEXPORT void JNICALL Java_com_badlogic_gdx_math_Matrix4_mul(JNIEnv *env, jclass cl, jfloatArray a, jfloatArray b) {
	float *pa = (*env)->GetPrimitiveArrayCritical(env, a, 0);
	float *pb = (*env)->GetPrimitiveArrayCritical(env, b, 0);
	mat_mul(pa, pb);
	(*env)->ReleasePrimitiveArrayCritical(env, b, pb, JNI_ABORT);
	(*env)->ReleasePrimitiveArrayCritical(env, a, pa, 0);
}
JNIEXPORT void JNICALL Java_com_badlogic_gdx_math_Matrix4_mulVec___3F_3F(JNIEnv *env, jclass cl, jfloatArray m, jfloatArray v) { vecs(env, m, v, 0, 1, 0, 0); }
JNIEXPORT void JNICALL Java_com_badlogic_gdx_math_Matrix4_mulVec___3F_3FIII(JNIEnv *env, jclass cl, jfloatArray m, jfloatArray v, jint o, jint n, jint s) { vecs(env, m, v, o, n, s, 0); }
JNIEXPORT void JNICALL Java_com_badlogic_gdx_math_Matrix4_prj___3F_3F(JNIEnv *env, jclass cl, jfloatArray m, jfloatArray v) { vecs(env, m, v, 0, 1, 0, 1); }
JNIEXPORT void JNICALL Java_com_badlogic_gdx_math_Matrix4_prj___3F_3FIII(JNIEnv *env, jclass cl, jfloatArray m, jfloatArray v, jint o, jint n, jint s) { vecs(env, m, v, o, n, s, 1); }
JNIEXPORT void JNICALL Java_com_badlogic_gdx_math_Matrix4_rot___3F_3F(JNIEnv *env, jclass cl, jfloatArray m, jfloatArray v) { vecs(env, m, v, 0, 1, 0, 2); }
JNIEXPORT void JNICALL Java_com_badlogic_gdx_math_Matrix4_rot___3F_3FIII(JNIEnv *env, jclass cl, jfloatArray m, jfloatArray v, jint o, jint n, jint s) { vecs(env, m, v, o, n, s, 2); }

JNIEXPORT jboolean JNICALL Java_com_badlogic_gdx_math_Matrix4_inv(JNIEnv *env, jclass cl, jfloatArray values) {
	float *m = (*env)->GetPrimitiveArrayCritical(env, values, 0);
	jboolean ok = mat_inv(m);
	(*env)->ReleasePrimitiveArrayCritical(env, values, m, 0);
	return ok;
}
JNIEXPORT jfloat JNICALL Java_com_badlogic_gdx_math_Matrix4_det(JNIEnv *env, jclass cl, jfloatArray values) {
	float *m = (*env)->GetPrimitiveArrayCritical(env, values, 0);
	float det = terms(m, DET, 4);
	(*env)->ReleasePrimitiveArrayCritical(env, values, m, JNI_ABORT);
	return det;
}

/* ---- BufferUtils: copies into direct buffers; offsets and counts as the Java side passes them (bytes) ---- */

static void copy_array(JNIEnv *env, jarray src, jint srcOffset, jobject dst, jint dstOffset, jint numBytes) {
	char *d = (*env)->GetDirectBufferAddress(env, dst);
	char *s = (*env)->GetPrimitiveArrayCritical(env, src, 0);
	memcpy(d + dstOffset, s + srcOffset, numBytes);
	(*env)->ReleasePrimitiveArrayCritical(env, src, s, JNI_ABORT);
}

JNIEXPORT void JNICALL Java_com_badlogic_gdx_utils_BufferUtils_freeMemory(JNIEnv *env, jclass cl, jobject buffer) {
	free((*env)->GetDirectBufferAddress(env, buffer));
}
JNIEXPORT jobject JNICALL Java_com_badlogic_gdx_utils_BufferUtils_newDisposableByteBuffer(JNIEnv *env, jclass cl, jint numBytes) {
	void *p = malloc(numBytes > 0 ? numBytes : 1);
	return p ? (*env)->NewDirectByteBuffer(env, p, numBytes) : NULL;
}
JNIEXPORT jlong JNICALL Java_com_badlogic_gdx_utils_BufferUtils_getBufferAddress(JNIEnv *env, jclass cl, jobject buffer) {
	return (jlong)(intptr_t)(*env)->GetDirectBufferAddress(env, buffer);
}
JNIEXPORT void JNICALL Java_com_badlogic_gdx_utils_BufferUtils_clear(JNIEnv *env, jclass cl, jobject buffer, jint numBytes) {
	memset((*env)->GetDirectBufferAddress(env, buffer), 0, numBytes);
}
JNIEXPORT void JNICALL Java_com_badlogic_gdx_utils_BufferUtils_copyJni___3FLjava_nio_Buffer_2II(JNIEnv *env, jclass cl, jfloatArray src, jobject dst, jint numFloats, jint offset) {
	copy_array(env, src, offset * 4, dst, 0, numFloats * 4);
}
#define COPY(sig, type) \
	JNIEXPORT void JNICALL Java_com_badlogic_gdx_utils_BufferUtils_copyJni___3##sig##ILjava_nio_Buffer_2II( \
		JNIEnv *env, jclass cl, type src, jint srcOffset, jobject dst, jint dstOffset, jint numBytes) { \
		copy_array(env, src, srcOffset, dst, dstOffset, numBytes); }
COPY(B, jbyteArray)
COPY(C, jcharArray)
COPY(S, jshortArray)
COPY(I, jintArray)
COPY(J, jlongArray)
COPY(F, jfloatArray)
COPY(D, jdoubleArray)
JNIEXPORT void JNICALL Java_com_badlogic_gdx_utils_BufferUtils_copyJni__Ljava_nio_Buffer_2ILjava_nio_Buffer_2II(JNIEnv *env, jclass cl, jobject src, jint srcOffset, jobject dst, jint dstOffset, jint numBytes) {
	char *s = (*env)->GetDirectBufferAddress(env, src), *d = (*env)->GetDirectBufferAddress(env, dst);
	memmove(d + dstOffset, s + srcOffset, numBytes);
}

/* ---- Gdx2DPixmap: pixmaps; colors cross the JNI boundary as RGBA8888 ints (0xRRGGBBAA) ---- */

enum { ALPHA = 1, LUMINANCE_ALPHA, RGB888, RGBA8888, RGB565, RGBA4444 };
static const int BPP[] = {0, 1, 2, 3, 4, 2, 2};

typedef struct { int width, height, format; unsigned char *pixels; } pixmap;

static int blend_mode = 1, scale_mode = 1;
static const char *failure;

static int lum(uint32_t c) {
	/* the reference library's mix of one float and two double weights, kept for identical values */
	return (int)(0.2126f * (c >> 24) + 0.7152 * ((c >> 16) & 0xff) + 0.0722 * ((c >> 8) & 0xff));
}

/* the format's value for an RGBA8888 color (two-byte formats as one native 16-bit word) */
static uint32_t to_format(int format, uint32_t c) {
	uint32_t r = c >> 24, g = (c >> 16) & 0xff, b = (c >> 8) & 0xff, a = c & 0xff;
	switch (format) {
	case ALPHA: return a;
	case LUMINANCE_ALPHA: return (uint32_t)lum(c) << 8 | a;
	case RGB888: return c >> 8;
	case RGB565: return (r >> 3) << 11 | (g >> 2) << 5 | b >> 3;
	case RGBA4444: return (r >> 4) << 12 | (g >> 4) << 8 | (b >> 4) << 4 | a >> 4;
	default: return c;
	}
}

/* the pixel at index i of the pixel array as RGBA8888; 0 outside the array */
static uint32_t pixel_at(const pixmap *p, long long i) {
	if (i < 0 || i >= (long long)p->width * p->height) return 0;
	const unsigned char *q = p->pixels + i * BPP[p->format];
	uint16_t v;
	switch (p->format) {
	case ALPHA: return 0xffffff00 | q[0];
	case LUMINANCE_ALPHA: return (uint32_t)q[0] * 0x01010100 | q[1];
	case RGB888: return (uint32_t)q[0] << 24 | q[1] << 16 | q[2] << 8 | 0xff;
	case RGBA8888: return (uint32_t)q[0] << 24 | q[1] << 16 | q[2] << 8 | q[3];
	case RGB565:
		memcpy(&v, q, 2);
		return (uint32_t)((v >> 11) * 255 / 31) << 24 | ((v >> 5) & 63) * 255 / 63 << 16 | (v & 31) * 255 / 31 << 8 | 0xff;
	default:
		memcpy(&v, q, 2);
		return (uint32_t)(v >> 12) * 17 << 24 | ((v >> 8) & 15) * 17 << 16 | ((v >> 4) & 15) * 17 << 8 | (v & 15) * 17;
	}
}

static uint32_t get_pixel(const pixmap *p, int x, int y) {
	if (x < 0 || y < 0 || x >= p->width || y >= p->height) return 0;
	return pixel_at(p, (long long)y * p->width + x);
}

/* stores a value made by to_format, two-byte formats as a native 16-bit word. For luminance-alpha that puts the
 * bytes A, L (the reference library's order for drawing; its getPixel and clear use L, A), kept for identical pixels */
static void store(pixmap *p, unsigned char *q, uint32_t v) {
	uint16_t s = (uint16_t)v;
	switch (p->format) {
	case ALPHA: q[0] = (unsigned char)v; break;
	case RGB888: q[0] = v >> 16; q[1] = v >> 8; q[2] = v; break;
	case RGBA8888: q[0] = v >> 24; q[1] = v >> 16; q[2] = v >> 8; q[3] = v; break;
	default: memcpy(q, &s, 2);
	}
}

static uint32_t blend(uint32_t src, uint32_t dst) {
	int sa = src & 0xff;
	float fa = sa / 255.0f, fd = (dst & 0xff) / 255.0f;
	uint32_t out = (uint32_t)((1 - (1 - fa) * (1 - fd)) * 255);
	for (int shift = 8; shift < 32; shift += 8) {
		int s = (src >> shift) & 0xff, d = (dst >> shift) & 0xff;
		out |= (uint32_t)(d + (s - d) * sa / 255) << shift;
	}
	return out;
}

static void put(pixmap *p, int x, int y, uint32_t c, int blending) {
	if (x < 0 || y < 0 || x >= p->width || y >= p->height) return;
	if (blending) c = blend(c, get_pixel(p, x, y));
	store(p, p->pixels + ((size_t)y * p->width + x) * BPP[p->format], to_format(p->format, c));
}

static void set_pixel(pixmap *p, int x, int y, uint32_t c) { put(p, x, y, c, blend_mode); }

static void hline(pixmap *p, int x1, int x2, int y, uint32_t c) {
	if (x1 > x2) { int t = x1; x1 = x2; x2 = t; }
	for (int x = x1; x <= x2; x++) set_pixel(p, x, y, c);
}

static void vline(pixmap *p, int x, int y1, int y2, uint32_t c) {
	if (y1 > y2) { int t = y1; y1 = y2; y2 = t; }
	for (int y = y1; y <= y2; y++) set_pixel(p, x, y, c);
}

static void draw_line(pixmap *p, int x0, int y0, int x1, int y1, uint32_t c) {
	int dx = abs(x1 - x0), sx = x0 < x1 ? 1 : -1, dy = -abs(y1 - y0), sy = y0 < y1 ? 1 : -1, err = dx + dy;
	for (;;) {
		set_pixel(p, x0, y0, c);
		if (x0 == x1 && y0 == y1) break;
		int e2 = 2 * err;
		if (e2 >= dy) { err += dy; x0 += sx; }
		if (e2 <= dx) { err += dx; y0 += sy; }
	}
}

static void fill_rect(pixmap *p, int x, int y, int w, int h, uint32_t c) {
	int x2 = x + w - 1, y2 = y + h - 1;
	if (x2 < x) { int t = x; x = x2; x2 = t; }
	if (y2 < y) { int t = y; y = y2; y2 = t; }
	for (int j = y; j <= y2; j++) hline(p, x, x2, j, c);
}

static void draw_rect(pixmap *p, int x, int y, int w, int h, uint32_t c) {
	int x2 = x + w - 1, y2 = y + h - 1;
	hline(p, x, x2, y, c);
	hline(p, x, x2, y2, c);
	vline(p, x, y, y2, c);
	vline(p, x2, y, y2, c);
}

/* circles by the midpoint method, as the reference library draws them: the outline steps inward where
 * x*x + y*y - y + 1 >= r*r and writes its color without blending; the fill draws the spans between the
 * mirrored points of the classic variant (with blending, rows covered twice blend twice) */
static void draw_circle(pixmap *p, int cx, int cy, int r, uint32_t c) {
	int x = 0, y = r;
	do {
		int px[8][2] = {{x, y}, {-x, y}, {x, -y}, {-x, -y}, {y, x}, {-y, x}, {y, -x}, {-y, -x}};
		for (int i = 0; i < 8; i++) put(p, cx + px[i][0], cy + px[i][1], c, 0);
		x++;
		if ((long long)x * x + (long long)y * y - y + 1 >= (long long)r * r) y--;
	} while (x <= y);
}

static void fill_circle(pixmap *p, int cx, int cy, int r, uint32_t c) {
	int x = 0, y = r, f = 1 - r, ddx = 1, ddy = -2 * r;
	hline(p, cx - r, cx + r, cy, c);
	set_pixel(p, cx, cy + r, c);
	set_pixel(p, cx, cy - r, c);
	while (x < y) {
		if (f >= 0) { y--; ddy += 2; f += ddy; }
		x++; ddx += 2; f += ddx;
		hline(p, cx - x, cx + x, cy + y, c); hline(p, cx - x, cx + x, cy - y, c);
		hline(p, cx - y, cx + y, cy + x, c); hline(p, cx - y, cx + y, cy - x, c);
	}
}

/* x on the edge (x0, y0)-(x1, y1) at row y, rounded half up (exact integer arithmetic; y0 < y1) */
static int edge_x(int x0, int y0, int x1, int y1, int y) {
	long long num = 2 * ((long long)x0 * (y1 - y0) + (long long)(x1 - x0) * (y - y0)) + (y1 - y0), den = 2LL * (y1 - y0);
	return (int)(num >= 0 ? num / den : -((-num + den - 1) / den));
}

/* scanlines from the top vertex to the bottom one, spans between the long edge and the two short ones;
 * a triangle without area draws nothing */
static void fill_triangle(pixmap *p, int x1, int y1, int x2, int y2, int x3, int y3, uint32_t c) {
	if ((long long)(x2 - x1) * (y3 - y1) - (long long)(y2 - y1) * (x3 - x1) == 0) return;
	int v[3][2] = {{x1, y1}, {x2, y2}, {x3, y3}};
	for (int i = 0; i < 2; i++)
		for (int j = 0; j < 2 - i; j++)
			if (v[j][1] > v[j + 1][1]) { int t0 = v[j][0], t1 = v[j][1]; v[j][0] = v[j + 1][0]; v[j][1] = v[j + 1][1]; v[j + 1][0] = t0; v[j + 1][1] = t1; }
	for (int y = v[0][1]; y <= v[2][1]; y++) {
		int xa = edge_x(v[0][0], v[0][1], v[2][0], v[2][1], y);
		int xb = y < v[1][1] ? edge_x(v[0][0], v[0][1], v[1][0], v[1][1], y)
			: v[1][1] == v[2][1] ? v[1][0] : edge_x(v[1][0], v[1][1], v[2][0], v[2][1], y);
		hline(p, xa, xb, y, c);
		if (y == v[1][1] && v[0][1] < y && y < v[2][1]) hline(p, xa, xb, y, c); /* drawn by both halves */
	}
}

/* weighted sum of four RGBA8888 colors, channel by channel */
static uint32_t bilinear(uint32_t c00, uint32_t c10, uint32_t c01, uint32_t c11, float dx, float dy) {
	uint32_t out = 0;
	for (int shift = 0; shift < 32; shift += 8) {
		float v = ((c00 >> shift) & 0xff) * ((1 - dx) * (1 - dy)) + ((c10 >> shift) & 0xff) * (dx * (1 - dy))
			+ ((c01 >> shift) & 0xff) * ((1 - dx) * dy) + ((c11 >> shift) & 0xff) * (dx * dy);
		out |= (uint32_t)v << shift;
	}
	return out;
}

/* copies (same size), or scales by nearest pixel or bilinear interpolation, the source rectangle into the
 * destination one, blending as setBlend says. Kept as the reference library behaves: an unscaled copy
 * whose source rectangle starts left of or above the source draws nothing; bilinear samples at
 * src + i * (size - 1) / dstSize and takes a right or lower neighbor only while its absolute coordinate
 * is below the source rectangle's width or height, reading it by its index in the pixel array (a right
 * neighbor past the row's end is the next row's first pixel; past the array's end it reads as 0) */
static void draw_pixmap(const pixmap *src, pixmap *dst, int sx, int sy, int sw, int sh, int dx, int dy, int dw, int dh) {
	int same = sw == dw && sh == dh;
	if (same && (sx < 0 || sy < 0)) return;
	float rx = (float)(sw - 1) / dw, ry = (float)(sh - 1) / dh;
	for (int j = 0; j < dh; j++) {
		for (int i = 0; i < dw; i++) {
			int x, y;
			float fx = 0, fy = 0;
			if (same) {
				x = sx + i; y = sy + j;
			} else if (scale_mode == 0) {
				x = sx + (int)((long long)i * sw / dw); y = sy + (int)((long long)j * sh / dh);
			} else {
				fx = sx + i * rx; fy = sy + j * ry;
				if (fx < 0 || fy < 0) continue;
				x = (int)fx; y = (int)fy;
			}
			if (x < 0 || y < 0 || x >= src->width || y >= src->height) continue;
			uint32_t c = get_pixel(src, x, y);
			if (!same && scale_mode != 0) {
				long long i00 = (long long)y * src->width + x, w = src->width;
				int right = x + 1 < sw, down = y + 1 < sh;
				c = bilinear(c, right ? pixel_at(src, i00 + 1) : c, down ? pixel_at(src, i00 + w) : c,
					right && down ? pixel_at(src, i00 + w + 1) : c, fx - x, fy - y);
			}
			set_pixel(dst, dx + i, dy + j, c);
		}
	}
}

static pixmap *new_pixmap(int width, int height, int format) {
	if (width < 0 || height < 0 || format < ALPHA || format > RGBA4444) { failure = "invalid pixmap size or format"; return NULL; }
	pixmap *p = malloc(sizeof *p);
	if (!p) return NULL;
	p->width = width; p->height = height; p->format = format;
	p->pixels = calloc((size_t)width * height * BPP[format] + 1, 1);
	if (!p->pixels) { free(p); failure = "out of memory"; return NULL; }
	return p;
}

/* hands a pixmap to Java: nativeData = {pointer, width, height, format}, and a direct buffer over its pixels */
static jobject to_java(JNIEnv *env, pixmap *p, jlongArray nativeData) {
	jlong data[4] = {(jlong)(intptr_t)p, p->width, p->height, p->format};
	(*env)->SetLongArrayRegion(env, nativeData, 0, 4, data);
	return (*env)->NewDirectByteBuffer(env, p->pixels, (jlong)p->width * p->height * BPP[p->format]);
}

/* requestedFormat 0 keeps the image's own format (1 to 4 channels: ALPHA, LUMINANCE_ALPHA, RGB888, RGBA8888);
 * another format converts every pixel as setPixel would, without blending */
JNIEXPORT jobject JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_load(JNIEnv *env, jclass cl, jlongArray nativeData, jbyteArray buffer, jint offset, jint len, jint requestedFormat) {
	int w, h, n;
	unsigned char *bytes = (*env)->GetPrimitiveArrayCritical(env, buffer, 0);
	unsigned char *pixels = stbi_load_from_memory(bytes + offset, len, &w, &h, &n, 0);
	(*env)->ReleasePrimitiveArrayCritical(env, buffer, bytes, JNI_ABORT);
	if (!pixels) { failure = stbi_failure_reason(); return NULL; }
	pixmap *p = malloc(sizeof *p);
	if (!p) { stbi_image_free(pixels); failure = "out of memory"; return NULL; }
	p->width = w; p->height = h; p->format = n; p->pixels = pixels;
	if (requestedFormat >= ALPHA && requestedFormat <= RGBA4444 && requestedFormat != n) {
		pixmap *q = new_pixmap(w, h, requestedFormat);
		for (long long i = 0; q && i < (long long)w * h; i++)
			store(q, q->pixels + i * BPP[q->format], to_format(q->format, pixel_at(p, i)));
		stbi_image_free(pixels);
		free(p);
		if (!q) return NULL;
		p = q;
	}
	return to_java(env, p, nativeData);
}

JNIEXPORT jobject JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_newPixmap(JNIEnv *env, jclass cl, jlongArray nativeData, jint width, jint height, jint format) {
	pixmap *p = new_pixmap(width, height, format);
	return p ? to_java(env, p, nativeData) : NULL;
}

#define PM(ptr) ((pixmap *)(intptr_t)(ptr))

JNIEXPORT void JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_free(JNIEnv *env, jclass cl, jlong p) {
	free(PM(p)->pixels);
	free(PM(p));
}

JNIEXPORT void JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_clear(JNIEnv *env, jclass cl, jlong ptr, jint color) {
	pixmap *p = PM(ptr);
	uint32_t v = to_format(p->format, color);
	if (p->format == LUMINANCE_ALPHA) v = (v >> 8 | v << 8) & 0xffff; /* bytes L, A on a little-endian machine */
	size_t n = (size_t)p->width * p->height;
	int bpp = BPP[p->format];
	for (size_t i = 0; i < n; i++) store(p, p->pixels + i * bpp, v);
}

JNIEXPORT void JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_setPixel(JNIEnv *env, jclass cl, jlong p, jint x, jint y, jint color) { set_pixel(PM(p), x, y, color); }
JNIEXPORT jint JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_getPixel(JNIEnv *env, jclass cl, jlong p, jint x, jint y) { return (jint)get_pixel(PM(p), x, y); }
JNIEXPORT void JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_drawLine(JNIEnv *env, jclass cl, jlong p, jint x, jint y, jint x2, jint y2, jint color) { draw_line(PM(p), x, y, x2, y2, color); }
JNIEXPORT void JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_drawRect(JNIEnv *env, jclass cl, jlong p, jint x, jint y, jint w, jint h, jint color) { draw_rect(PM(p), x, y, w, h, color); }
JNIEXPORT void JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_drawCircle(JNIEnv *env, jclass cl, jlong p, jint x, jint y, jint r, jint color) { draw_circle(PM(p), x, y, r, color); }
JNIEXPORT void JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_fillRect(JNIEnv *env, jclass cl, jlong p, jint x, jint y, jint w, jint h, jint color) { fill_rect(PM(p), x, y, w, h, color); }
JNIEXPORT void JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_fillCircle(JNIEnv *env, jclass cl, jlong p, jint x, jint y, jint r, jint color) { fill_circle(PM(p), x, y, r, color); }
JNIEXPORT void JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_fillTriangle(JNIEnv *env, jclass cl, jlong p, jint x1, jint y1, jint x2, jint y2, jint x3, jint y3, jint color) { fill_triangle(PM(p), x1, y1, x2, y2, x3, y3, color); }
JNIEXPORT void JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_drawPixmap(JNIEnv *env, jclass cl, jlong src, jlong dst, jint sx, jint sy, jint sw, jint sh, jint dx, jint dy, jint dw, jint dh) {
	draw_pixmap(PM(src), PM(dst), sx, sy, sw, sh, dx, dy, dw, dh);
}
JNIEXPORT void JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_setBlend(JNIEnv *env, jclass cl, jint blend) { blend_mode = blend; }
JNIEXPORT void JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_setScale(JNIEnv *env, jclass cl, jint scale) { scale_mode = scale; }
JNIEXPORT jstring JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_getFailureReason(JNIEnv *env, jclass cl) {
	return failure ? (*env)->NewStringUTF(env, failure) : NULL;
}
